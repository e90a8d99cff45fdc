package com.novell.service.iPrint.shared;

/*
 * IdsInfo Class contains information about an IDS.
 */

public class IdsInfo {
	

	private String idsState;
	private String[] repositoryNamesSupported;
	private String idsAddress;
	private String idsFDN;
	private String idsEdirTree;
	private final static String emptyString = "";
	private final String[] emptyStringArray = {""};

	public IdsInfo(String idsState, String[] repositoryNamesSupported, 
		       String idsAddress, String idsFDN, String idsEdirTree) {
		// Null arguments are replaced with "" or {""}, so objects built by this constructor never
		// return null from their getters.
		if(idsState == null)
			idsState = emptyString;
		if(repositoryNamesSupported == null)
			repositoryNamesSupported = emptyStringArray;
		if(idsAddress == null)
			idsAddress = emptyString;
		if(idsFDN == null)
			idsFDN = emptyString;
		if(idsEdirTree == null)
			idsEdirTree = emptyString;
		this.idsState = idsState;
		// Copies the elements, so later changes to the caller's array do not reach this object.
		this.repositoryNamesSupported = new String[repositoryNamesSupported.length];		
		for(int i=0; i< repositoryNamesSupported.length; i++)
			this.repositoryNamesSupported[i] = repositoryNamesSupported[i];
		this.idsAddress = idsAddress;
		this.idsFDN = idsFDN;
		this.idsEdirTree = idsEdirTree;
	}

	//returns the status of ids
	public String getIdsStatus() {
		return idsState;
	}

	//returns a list of repository names which are supported
	public String[] getRepositoryNamesSupported() {
		// Returns the internal array itself, so changes by the caller alter this object.
		return repositoryNamesSupported;
	}

	//returns the ids address
	public String getIdsAddress() {
		return idsAddress;
	}

	//returns ids fdn
	public String getIdsFDN() {
		return idsFDN;
	}

	//returns the edirTree name to which ids belong
	public String getIdsEdirTree() {
		return idsEdirTree;
	}
	
	/* Copy Constructor; copies only the FDN and the state */
	public IdsInfo(IdsInfo idsInfo) {
		// The address, tree and repository names stay null here, so their getters can return null
		// on a copy.
		this.idsFDN	  = idsInfo.idsFDN;
		this.idsState = idsInfo.idsState;
	}
}
