/*
 * Prints a fixed greeting to standard output, then exits.
 */
package org.pelvizo.maven.plugins;

public class HelloWorld {
	public static final void main(String[] args) {
		System.out.println("hello world");
		// Exit status zero signals success to whatever launched this JVM.
		System.exit(0);
	}
}
