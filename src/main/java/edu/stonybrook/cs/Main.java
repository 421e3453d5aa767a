/*
 * Starts the program by obtaining the BabelNet singleton instance and doing nothing else.
 */
package main.java.edu.stonybrook.cs;

import it.uniroma1.lcl.babelnet.BabelNet;

class Main {

    public static void main(String[] args) {
        BabelNet.getInstance();
    }
}
