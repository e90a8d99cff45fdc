/*
 * Holds one printer state reason: an identifier, a severity, a training level, an object class, an
 * object identification, a time value and an optional message, all set at construction and read
 * back through getters. The constructors clone the identifier and object identification and build
 * a new Oid from the object class. display writes a readable summary to standard output, using the
 * given OidUtil to turn the object class into text.
 */
package com.novell.service.ndps;

/**
  * This class is a Java representation of a printer state reason
  * structure used by NDPS.  It uses NameOrOid , ObjIdentification, and Oid
  * classes.
  */
public class PrinterStateReason
{
 	/**
 	 * Severity codes run from 1 to 3. The constructors store whatever int they are given without
 	 * checking it against these values.
 	 */
 	public static final int NWDP_STATE_SEVERITY_OTHER = 1;

 	public static final int NWDP_STATE_SEVERITY_WARNING = 2;

  public static final int NWDP_STATE_SEVERITY_CRITICAL = 3;

  /**
   * Training level codes run from 1 to 6 and, like severity, are stored without a range check.
   */
  public static final int NWDP_TRAINING_OTHER = 1;

  public static final int NWDP_TRAINING_UNKNOWN = 2;

  public static final int NWDP_TRAINING_UNTRAINED = 3;

  public static final int NWDP_TRAINING_TRAINED = 4;

  public static final int NWDP_TRAINING_FIELD_SERVICE = 5;

  public static final int NWDP_TRAINING_MANAGEMENT = 6;

	private NameOrOid identifier;

  private int severity;

  private int trainingLevel;

  private Oid objectClass;

  private ObjIdentification objectIdent;

  private int time;

  private NameOrOid message;

	/**
	  * Normal constructor.
	  */
	public PrinterStateReason(
          NameOrOid identifier,
          int        severity,
          int        trainingLevel,
					Oid				 objectClass,
          ObjIdentification objectIdent,
          int        time
 	)
  {
		// A null identifier or objectIdent throws NullPointerException at its clone call, so
		// neither may be null.
		this.identifier = (NameOrOid)identifier.clone();
		this.severity = severity;
		this.trainingLevel = trainingLevel;
		this.objectClass = new Oid(objectClass);
		this.objectIdent = (ObjIdentification)objectIdent.clone();
		this.time = time;
		// This form takes no message, so getMessage returns null for reasons built this way.
		this.message = null;
	}

  /**
    * Normal constructor.
    */
  public PrinterStateReason(
          NameOrOid identifier,
          int        severity,
          int        trainingLevel,
	        Oid           objectClass,
          ObjIdentification objectIdent,
          int        time,
          NameOrOid message
 	)
  {
      this.identifier = (NameOrOid)identifier.clone();
      this.severity = severity;
      this.trainingLevel = trainingLevel;
      this.objectClass = new Oid(objectClass);
      this.objectIdent = (ObjIdentification)objectIdent.clone();
      this.time = time;
      // Unlike the other reference arguments, the message is kept as the caller's own reference,
      // not cloned, and it may be null.
      this.message = message;
	}

	public void display(OidUtil oid)
  {
		System.out.print("Identifier:");
		identifier.display(oid);
		System.out.println();
		System.out.println("Severity: " + severity);
		System.out.println("Training: " + trainingLevel);
		try {
	    // If interpret throws NDPSException, the Object Class line is left out and printing goes
	    // on with the object identification. Time and message are never printed.
	    System.out.println("Object Class: " + oid.interpret(objectClass));
		} catch (NDPSException e) {}
		System.out.println(objectIdent.getString());
	}

	/**
	  * Get the identifier;
	  */
	public NameOrOid
	getIdentifier()
	{
		// This getter and the ones below return the held instances themselves, not new copies.
		return this.identifier;
	}

  /**
    * Get the message;
    */
  public NameOrOid
  getMessage()
  {
      return this.message;
  }

	/**
	  * Get the object class;
	  */
	public Oid
	getObjectClass()
  {
		return this.objectClass;
	}

	/**
	  * Get the object identification;
	  */
	public ObjIdentification
	getObjectIdentification()
  {
		return this.objectIdent;
	}

	/**
	  * Get the state severity;
	  */
	public int
	getSeverity()
  {
		return this.severity;
	}

	/**
	  * Get the time;
	  */
	public int
	getTime()
  {
		return this.time;
	}

	/**
	  * Get the training level;
	  */
	public int
	getTrainingLevel()
  {
		return this.trainingLevel;
	}

}
