package com.novell.admin.ns.nds;

/**
 * 
 * <b>NDS specific definitions that enumerate an NDS replica (NDSReplica) state.</b>
 * 
 * <p>  
 * <ul>
 * <li>It provides the name and the  <a href='../../com/novell/admin/ns/Replica.html#getState()'>the integer representation</a> 
 * of the state.
 * <li>It provides a function to get a replica's state type from its integer 
 * representation.
 * </ul>
 */
public class NDSReplicaState
{
	/**
	 * Codes 0 to 8 and the phase codes 48 to 82 are sparse. Only the values listed in
	 * getNDSReplicaState's switch get their own constant.
	 */
	public static final int STATE_ON		 		= 0;
	public static final int STATE_NEW				= 1;
	public static final int STATE_DYING		= 2;
	public static final int STATE_LOCKED		= 3;
	public static final int STATE_CRT1		 		= 4;
	public static final int STATE_CRT2		 		= 5;
	public static final int STATE_TRANS_ON			= 6;
	public static final int STATE_TRANS_MOVE		= 7;
	public static final int STATE_TRANS_SPLIT		= 8;
	public static final int STATE_SPLIT1			= 48;
	public static final int STATE_SPLIT2			= 49;
	public static final int STATE_JOIN1			= 64;
	public static final int STATE_JOIN2			= 65;
	public static final int STATE_JOIN3			= 66;
	public static final int STATE_MOVE1			= 80;
	public static final int STATE_MOVE2			= 81;
	public static final int STATE_MOVE3			= 82;
	/**
	 * STATE_COUNT is not a state the lookup knows about. getNDSReplicaState(83) returns UNKNOWN,
	 * not COUNT.
	 */
	public static final int STATE_COUNT     		= 83;
	public static final int STATE_UNKNOWN 			= -1;

	/** Replica is ready for general use */
	public static final NDSReplicaState ON = new NDSReplicaState( nds.getString( "rs4" ), STATE_ON );
	/* The replica is being created */
	public static final NDSReplicaState NEW = new NDSReplicaState( nds.getString( "rs5" ), STATE_NEW );
	/** The replica is being deleted */
	public static final NDSReplicaState DYING = new NDSReplicaState( nds.getString( "rs10" ), STATE_DYING );
	/** Name resolution cant occur across the replica, have to go around it */
	public static final NDSReplicaState LOCKED = new NDSReplicaState( nds.getString( "rs2" ), STATE_LOCKED );
	/** Tranistion States */
	/** The replica is being turned ON */
	public static final NDSReplicaState TRANS_ON = new NDSReplicaState( nds.getString( "rs7" ), STATE_TRANS_ON );
	/** The replica is being moved */
	public static final NDSReplicaState TRANS_MOVE = new NDSReplicaState( nds.getString( "rs8" ), STATE_TRANS_MOVE );
	/** The replica is being split */
	public static final NDSReplicaState TRANS_SPLIT = new NDSReplicaState( nds.getString( "rs9" ), STATE_TRANS_SPLIT );
	/** This is for the two phase commits  - split signals */
	public static final NDSReplicaState SPLIT = new NDSReplicaState( nds.getString( "rs6" ), STATE_SPLIT1 );
	/** This is for the two phase commits  - join signals */
	public static final NDSReplicaState JOIN = new NDSReplicaState( nds.getString( "rs1" ), STATE_JOIN1 );
	/** This is for the two phase commits  - move signals */
	public static final NDSReplicaState MOVE = new NDSReplicaState( nds.getString( "rs3" ), STATE_MOVE1 );

	/**
	 * The state names are looked up once, when the class is first loaded, and stay fixed for the
	 * life of the class.
	 */
	public static final NDSReplicaState COUNT = new NDSReplicaState( nds.getString( "rs12" ), STATE_COUNT );
	public static final NDSReplicaState UNKNOWN = new NDSReplicaState( nds.getString( "rs13" ), STATE_UNKNOWN );

    /**
     * Set once in the constructor and never changed, so the shared constants can be handed out
     * freely.
     */
    private String stateN; // replica state name
	private int stateI; // replica state representation
	
	/**
	 * Constructs the replica state with the specified name and the integer
	 * representation.
	 */
	protected NDSReplicaState(String name, int state)
	{
		stateN = name;
		stateI = state;
	}

	/**
	 * Returns the name of the NDS replica state.
	 */
	public String getStateName()
	{
		return stateN;
	}

	/**
	 * @return the integer representation of the NDS replica state.
	 */
	public int getState()
	{
		return stateI;
	}


	/**
	 * Returns the NDS replica state type from its integer representation.
	 */
	public static NDSReplicaState getNDSReplicaState(int value)
	{
		// Each multi-phase group folds into its first-phase constant, so the round trip loses the
		// phase. For example, 49 gives SPLIT, whose getState() is 48.
		switch ( value )
		{
			case STATE_ON: return ON;
			case STATE_NEW: return NEW;
			case STATE_DYING: return DYING;
			case STATE_LOCKED: return LOCKED;
			case STATE_TRANS_ON: return TRANS_ON;
			case STATE_TRANS_MOVE: return TRANS_MOVE;
			case STATE_TRANS_SPLIT: return TRANS_SPLIT;
			case STATE_SPLIT1:
			case STATE_SPLIT2: return SPLIT;
			case STATE_JOIN1:
			case STATE_JOIN2:
			case STATE_JOIN3: return JOIN;
			case STATE_MOVE1:
			case STATE_MOVE2:
			case STATE_MOVE3: return MOVE;
			// STATE_CRT1, STATE_CRT2, STATE_COUNT, -1 and any unlisted code all return UNKNOWN.
			default:
			   return UNKNOWN;
		}
	}
}
