package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPJob;
import com.novell.service.iPrint.ipp.IPPValue;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import com.novell.service.iPrint.shared.*;

/**
 * Represents a remote print job. Allows client to modify print jobs by providing cancel, pause, promote, resume and modify methods.
 */
public class PrintJob
{
	private IPPJob ippJob;
	
	/**
	 * Constructor
	 * @param parent printer to which job belongs
	 * @param jobId id to get real IPPJob object
	 */
	public PrintJob( PrinterAgent parent, int jobId ) throws iPrintException
	{
		try 
		{
			// The job is bound to the parent's IPP printer; failures from IPP are wrapped in
			// iPrintException.
			ippJob = new IPPJob( jobId, parent.getIPPPrinter() );
		} 
		catch (IPPException ie) 
		{
			throw new iPrintException( ie );
		}
	}
	
	/**
	 * Cancels job.
	 */
	public void cancel() throws iPrintException
	{
		try
		{
			ippJob.cancelJob();
		}
		catch( IPPException pe )
		{
			throw new iPrintException( pe );
		}
	}

	/**
	 * Hold job.
	 */
	public void pause() throws iPrintException
	{
		try 
		{
			ippJob.pauseJob();
		}
		catch ( IPPException pe ) 
		{
			throw new iPrintException(pe );
		}
	}

	/**
	 * promotes job.
	 */
	public void promote() throws iPrintException
	{
		try 
		{
			ippJob.promoteJob();
		}
		catch ( IPPException pe ) 
		{
			throw new iPrintException(pe );
		}
	}

	/**
	 * resumes job.
	 */
	public void resume() throws iPrintException
	{
		try 
		{
			ippJob.resumeJob();
		}
		catch ( IPPException pe ) 
		{
			throw new iPrintException(pe );
		}
	}
	
	/**
	 * Retrieves an attribute set from job.
	 * @param ids array of attr Ids to request; null requests all
	 * @return value of attributes
	 */
	public BasicAttributes getAttributeSet( AttrId[] ids ) throws iPrintException
	{
		// create a string array
		String ippAttr[] = null;
		// null stays null to request every attribute; an empty array is passed as a zero-length
		// request.
		if ( ids != null )
		{
			// Ids are copied in the caller's order.
			ippAttr = new String[ids.length];
			for ( int i=0; i < ids.length; i++ ) 
				ippAttr[i] = ids[i].getId(); 
		}
		
		try 
		{
			IPPAttributeGroup ippAttrs = ippJob.listObjectAttributes( ippAttr );

			BasicAttributes attrs = new BasicAttributes();
			
			// BasicAttributes.put replaces an earlier attribute with the same name, and
			// BasicAttribute.add ignores a value it already holds.
			while (ippAttrs.hasNext()) 
			{
				IPPAttribute attr = ippAttrs.next();
				BasicAttribute ba = new BasicAttribute( attr.getName() );
				System.out.println("ippAttribute name: " + attr.getName() );
				while (attr.hasNext()) 
				{
					IPPValue val = attr.next();
					System.out.println( "Value: " + val.value );
					ba.add(val.value);
				}
				attrs.put(ba);
			}
			return attrs;
		}
		catch ( IPPException pe ) 
		{
			throw new iPrintException(pe );
		}
	}

	/**
	 * Modifies job attributes.
	 * @param attrSet attributes to set; String values are sent as text, other values as empty values
	 */
	public void modifyAttrs( BasicAttributes attrSet ) throws iPrintException
	{
		NamingEnumeration e = attrSet.getAll();
		IPPAttributeGroup ippAttrGrp = new IPPAttributeGroup();
		try 
		{
			while( e.hasMore() )
			{
				BasicAttribute attr = (BasicAttribute)e.next();
				// Every attribute is created with group tag 0.
				IPPAttribute ippAttr = ippAttrGrp.createAttribute( (byte) 0, attr.getID() );
				
				// An attribute with no values becomes an IPP attribute with no values.
				int count = attr.size();
				for (int i=0; i<count; i++)
				{
					IPPValue ippValue = null;
					Object val = attr.get( i );
					if ( val instanceof String )
					{
						ippValue = new IPPValue( (String) val );
					}
					else
					{
						ippValue = new IPPValue();
					}
					ippAttr.addAttributeValue( ippValue );
				}
			}
			// All attributes go in one request, sent only after every one was built; a
			// NamingException while reading sends nothing.
			ippJob.setObjectsAttributes( ippAttrGrp );
		}
		catch ( NamingException ne )
		{
			throw new iPrintException( ne );
		}
		catch ( IPPException pe ) 
		{
			throw new iPrintException( pe );
		}		
	}
}
