package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandRunner {

	private static Log log = LogFactory.getLog(CommandRunner.class);
	
	private static CommandRunner instance = null;
	
	private CommandRunner() {
	}

	public static CommandRunner getInstance() {
		if( instance == null )
			instance = new CommandRunner();
		return instance;
	}

	/**
	 * Static, so no instance from getInstance is needed. Standard output is returned with "\n"
	 * after every line. Standard error goes only to the log.
	 */
	public static String exec( final String... cmd ) throws IOException {
		Process run = Runtime.getRuntime().exec(cmd);
		BufferedReader in = new BufferedReader(new InputStreamReader(run.getInputStream()));
		BufferedReader err = new BufferedReader(new InputStreamReader(run.getErrorStream()));
		StringBuffer sb = new StringBuffer();
		String line = null;
		// Standard error is read on its own thread, so a full error pipe never blocks the command.
		Thread errReader = new Thread(() -> err.lines().forEach(log::info));
		errReader.start();
		while( (line = in.readLine()) != null ) {
			sb.append(line + "\n");
		}
		// An interrupted wait is logged and not rethrown, and the thread's interrupt flag is set
		// again. The output already read is still returned.
		try {
			errReader.join();
			run.waitFor();
		} catch (InterruptedException e) {
			log.info( e );
			Thread.currentThread().interrupt();
		}
		in.close();
		err.close();
		if( run != null )
			run.destroy();
		return sb.toString();
	}

}
