package org.pelvizo.common.jute.base;

/**
 * <p>
 * Argument checks
 * </p>
 */
public final class Precondition {
	private Precondition() {
	}

	/**
	 * Returns the reference, or throws a NullPointerException that names the argument when it is null.
	 */
	public static <T> T checkNotNull(T reference, String name) {
		if (reference == null) {
			throw new NullPointerException(name + " must not be null");
		}
		return reference;
	}
}
