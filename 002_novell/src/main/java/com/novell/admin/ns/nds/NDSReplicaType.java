package com.novell.admin.ns.nds;

/**
 * 
 * <b>NDS specific definitions that enumerate an NDS replica (NDSReplica) type.</b>
 * <p>  
 * <ul>
 * <li>it provides the name and the  <a href='../../com/novell/admin/ns/Replica.html#getType()'>the integer representation </a>
 * of the type.
 * <li>it provides a function to get a replica's type from its integer 
 * representation.
 * </ul>
 */
public class NDSReplicaType 
{

	/**
	 * integer representation of the replica types
	 */
	public static final int TYPE_UNKNOWN    = -1;
	/**
	 * The codes are contiguous from 0, so COUNT equals the highest code plus one.
	 */
	public static final int TYPE_MASTER     = 0;
	public static final int TYPE_RW         = 1;
	public static final int TYPE_RO         = 2;
	public static final int TYPE_SUBREF     = 3;
	/**
	 * COUNT is the number of real types, not a type. getNDSReplicaType(4) returns UNKNOWN, and no
	 * type constant carries this code.
	 */
	public static final int COUNT 					= 4;

	/** The master replica contains a writeable copy of the directory information for the partition */
	public static final NDSReplicaType MASTER = new NDSReplicaType( nds.getString( "rt1" ), TYPE_MASTER );
	/** The read-write replica is used for fault tolarance but can be upgraded to a master replica if the current master replica is lost. Read-write replicas can modify the local replica but must contact the master replica to authenticate users */
	public static final NDSReplicaType RW = new NDSReplicaType( nds.getString( "rt2" ), TYPE_RW );
	/** Read-only replicas are used to provide redundancy and to improve availability during authentication and searches. It can receive updated information from the master and read-write replicas but cannot authenticate users and can not provide updated data to any other replica type */
	public static final NDSReplicaType RO = new NDSReplicaType( nds.getString( "rt3" ), TYPE_RO );
	/** Subordinate references keep track of subordinate partitions in the NDS tree. Subordinate reference replicas contain only pointers to these partitions. Subordinate references enable tree walking through replicas*/
	public static final NDSReplicaType SUBREF = new NDSReplicaType( nds.getString( "rt4" ), TYPE_SUBREF );
	/**
	 * Returned for -1 and for any code the switch below does not list.
	 */
	public static final NDSReplicaType UNKNOWN = new NDSReplicaType( nds.getString( "rt5" ), TYPE_UNKNOWN );

	/**
	 * Both fields are set once in the constructor and never changed.
	 */
	private String typeN;
	private int typeI;
  /**
   * Constructs the replica type with the specified name and integer
   * representation.
   */ 
	protected NDSReplicaType(String name, int type)
	{
		typeN = name;
		typeI = type;
	}

	/**
	 * Returns the replica type name.
	 */
	public String getTypeName()
	{
		return typeN;
	}

	/**
	 * Returns the integer representation of the replica type.
	 */
	public int getType()
	{
		return typeI;
	}


	/**
	 * Parses the integer representation of the NDS replica type and
	 * returns the replica type.
	 */
	public static NDSReplicaType getNDSReplicaType(int value)
	{
		// Only 0 to 3 map to real types. Each call returns the same shared instance, so identity
		// comparison works for results of this lookup.
		switch ( value )
		{
			case TYPE_MASTER: return MASTER;
			case TYPE_RW: return RW;
			case TYPE_RO: return RO;
			case TYPE_SUBREF: return SUBREF;
			default:
			   return UNKNOWN;
		}
	}

}
