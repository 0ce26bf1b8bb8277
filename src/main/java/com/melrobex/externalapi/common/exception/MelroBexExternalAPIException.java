package com.melrobex.externalapi.common.exception;

/**
 * Exception raised when invoking an external API fails.
 * 
 * 
 */
public class MelroBexExternalAPIException extends Exception {

	/**
	 * A long value for serial version UID.
	 */
	private static final long serialVersionUID = 5811262288L;

	/**
	 * A integer value for Error code.
	 */
	private int errorCode;
	/**
	 * Exception object.
	 */
	private Throwable myException;

	/**
	 * Constructs a new exception with null as its detail message. The cause is
	 * not initialized, and may subsequently be initialized by a call to
	 * {@link #initCause}.
	 */
	public MelroBexExternalAPIException() {
		// The error code defaults to 0 for every constructor except the one that takes it
		// explicitly.
		super();
	}

	/**
	 * Constructs a new exception with the specified detail message and cause.
	 * 
	 * <p>
	 * Note that the detail message associated with <code>cause</code> is
	 * <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 * 
	 * @param errorMessage
	 *            the detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method).
	 * @param errorCause
	 *            the cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A <tt>null</tt> value is
	 *            permitted, and indicates that the cause is nonexistent or
	 *            unknown.)
	 */
	public MelroBexExternalAPIException(String errorMessage, Throwable errorCause) {
		super(errorMessage, errorCause);
	}

	/**
	 * Constructs a new exception with the specified detail message, error code
	 * and cause.
	 * 
	 * <p>
	 * Note that the detail message associated with <code>cause</code> is
	 * <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 * 
	 * @param errorMessage
	 *            the detail message (which is saved for later retrieval by the
	 *            {@link #getMessage()} method).
	 * @param errorCode
	 *            the error code.
	 * @param errorCause
	 *            the cause (which is saved for later retrieval by the
	 *            {@link #getCause()} method). (A <tt>null</tt> value is
	 *            permitted, and indicates that the cause is nonexistent or
	 *            unknown.)
	 */
	public MelroBexExternalAPIException(String errorMessage, int errorCode,
			Throwable errorCause) {
		super(errorMessage, errorCause);
		// Only this constructor sets the error code; the others leave it at 0 unless setErrorCode
		// is called later.
		this.errorCode = errorCode;

	}

	/**
	 * This method is constuctor with Message.
	 * 
	 * @param errorMessage
	 *            carrying the message.
	 */
	public MelroBexExternalAPIException(String errorMessage) {
		super(errorMessage);
	}

	/**
	 * This method is constuctor with cause.
	 * 
	 * @param cause
	 *            carrying the cause.
	 */
	public MelroBexExternalAPIException(Throwable cause) {
		// With only a cause, Throwable uses the cause's toString() as the detail message.
		super(cause);
	}

	/**
	 * Gets errorCode.
	 * 
	 * @return int.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Sets errorCode.
	 * 
	 * @param errorCode
	 *            for the melrobex exception.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Gets the Exception object.
	 * 
	 * @return the Exception object.
	 */
	public Throwable getMyException() {
		// This field is separate from getCause() and is never filled by any constructor; it stays
		// null unless setMyException is called.
		return myException;
	}

	/**
	 * Sets Exception object.
	 * 
	 * @param myException
	 *            to set Exception object.
	 */
	public void setMyException(Throwable myException) {
		this.myException = myException;
	}

}
