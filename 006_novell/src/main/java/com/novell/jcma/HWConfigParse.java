/*
 * Base for router configuration plugins, holding the router's directory name, LDAP server,
 * credentials, admin host, CMA address, a telnet socket and the earliest pending event time.
 * getNextPolicyDate reads a networking policy, follows each policy element to its condition and
 * time-of-day validity, and keeps the earliest result of getNextTime. AddEventTime keeps the
 * minimum of the times offered, and ScheduleNextEvent turns that time into an update task queued
 * with jcma. Subclasses supply the registered name and the update, import and reboot actions,
 * while the TFTP-style PutFile and GetFile defaults do nothing or return a fixed message.
 */
package com.novell.jcma;

import com.novell.den.CIM_NetworkingPolicy;
import com.novell.den.CIM_NetworkingPolicyCondition;
import com.novell.den.CIM_Policy;
import com.novell.den.CIM_PolicyElement;
import com.novell.den.CIM_Router;
import com.novell.den.CIM_TimeOfDayValidity;

import java.io.IOException;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/*
 * Base class for configuration parsing Implementation for routers
 *
 */
public abstract class HWConfigParse implements RouterConfigPlugin, RouterConfigTFTPPlugin
{
    protected String ObjectName;
    protected String LDAPServerAddress;
    protected String UserName;
    protected String Password;
    protected String AdminHost;
    protected String CMAAddress;
    protected Date NextTask;
    protected Socket telnetSock;

    /**
     * Returns the earliest moment at which the validity period changes state, taken from its start
     * and stop dates, its week mask and its daily time window, or null when none of these yields a
     * time.
     */
    public static Date getNextTime(CIM_TimeOfDayValidity time)
    {
	Date ReturnValue = null;
	Date CurrentTime = new Date();
	Date Day = null;
	Date TOD = null;
	Date TODEnd = null;
	Date StartTime = null;
	Date StopTime = null;
	Date wMask = null;

	/* dates first */
	StartTime = time.getStartDate();
	StopTime = time.getStopDate();
	if (StartTime != null)
	{
	    // A start date not yet reached is the next change; once started, the stop date is used if
	    // it has not passed. ReturnValue is still null here, so the inner comparisons simply
	    // assign.
	    if (!StartTime.before(CurrentTime))
	    {
		/* not started yet, start date is the next change */
		if (ReturnValue != null)
		{
		    if (!ReturnValue.before(StartTime))
		    {
			ReturnValue = StartTime;
		    }
		}
		else
		{
		    ReturnValue = StartTime;
		}
	    }
	    else if ((StopTime != null) && !StopTime.before(CurrentTime))
	    {
		/* already started, stop date is the next change */
		if (ReturnValue != null)
		{
		    if (!ReturnValue.before(StopTime))
		    {
			ReturnValue = StopTime;
		    }
		}
		else
		{
		    ReturnValue = StopTime;
		}
	    }
	}

	/* day mask next */
	String WeekMask = time.getPolicyValidityWeekMask();
	if (WeekMask.equals(""))
	{
	    /* run every day */
	    
	}
	else
	{
	    try 
	    {
	        // The mask is a bit set with bit d-1 for Calendar day d, so Sunday is bit 0 and
	        // Saturday bit 6; text that is not an integer is reported by the catch and leaves Day
	        // null.
	        int Mask = Integer.parseInt(WeekMask);
		Calendar AfterDate = null;
		Calendar cal = Calendar.getInstance();

		int DayOfWeek;
		cal.setTime(CurrentTime);
		DayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		jcma.DisplayObject.DisplayGlobalStatus("Day of week is: " + DayOfWeek);
		int diff = 0;
		int offset = 0;

		// Example: on a Tuesday (DayOfWeek 3) with mask 32, only Friday's bit 5 is set, so today
		// does not run; the loop checks bits 3, 4 and 5, and at WeekDay 5 the diff is 6 - 3 = 3
		// days, giving Friday.
		if (((1 << (DayOfWeek - 1)) & Mask) == 0)
		{
		  if (Mask != 0)
		  {
		    /* Today doesn't run, so find next date */
		    int WeekDay = DayOfWeek;

		    do 
		    {
			if ( ((1 << (WeekDay % 7)) & Mask) != 0)
			{
				diff = 0;
				AfterDate = (Calendar)cal.clone();

			        // A day earlier in the week than today wraps into next week: at WeekDay 0 on a
			        // Tuesday, diff is (7 - 3) + 1 = 5, which lands on Sunday.
			        if ((WeekDay + 1) < DayOfWeek)
				{
					diff = (7 - DayOfWeek) + (WeekDay + 1);
				}
				else
				{
					diff = (WeekDay + 1) - DayOfWeek;
					
				}
				AfterDate.add(Calendar.DAY_OF_MONTH, diff);
				wMask = AfterDate.getTime();
				if (Day == null)
				{
					Day = wMask;
				}
				else if (wMask.before(Day))
				{
					Day = wMask;
				}
			}
			WeekDay = (WeekDay + 1) % 7;
		    }
		    while (WeekDay != DayOfWeek - 1);
		  }
		}
		else
		{
		    /* today runs */
		    if (Mask != 127)
		    {
		        int WeekDay = DayOfWeek;

		        do 
		        {
			    if ( ((1 << (WeekDay % 7)) & Mask) == 0)
			    {
				diff = 0;
				AfterDate = (Calendar)cal.clone();
			        if ((WeekDay + 1) < DayOfWeek)
				{
					diff = (7 - DayOfWeek) + (WeekDay + 1);
				}
				else
				{
					diff = (WeekDay + 1) - DayOfWeek;
					
				}
				AfterDate.add(Calendar.DAY_OF_MONTH, diff);
				wMask = AfterDate.getTime();
				if (Day == null)
				{
					Day = wMask;
				}
				else if (wMask.before(Day))
				{
					Day = wMask;
				}
			    }
			    WeekDay = (WeekDay + 1) % 7;
		        }
		        while (WeekDay != DayOfWeek - 1);
		    }
		    /* else no further work to verify week mask */
		}
	    }	
	    catch (Exception e)
	    {
	        jcma.DisplayObject.DisplayException("Encountered invalid week mask in time period", e);
	    }
	}
	// The nearest week-mask day competes with the date result and the earlier of the two is kept.
	if (Day != null)
	{
		if (ReturnValue != null)
		{
		    if (Day.before(ReturnValue))
		    {
			ReturnValue = Day;
		    }
		}
		else
		{
		   ReturnValue = Day;
		}
	}

	/* finally time of day, only while inside the valid dates */
	if (((StartTime == null) || StartTime.before(CurrentTime)) &&
	    ((StopTime == null) || StopTime.after(CurrentTime)))
	{
	    TOD = time.getTimeMaskStart();
	    if (TOD != null)
	    {
		/* use time of day to determine */
		if (TOD.before(CurrentTime))
		{
		    /* Previous time period, find next */
		    TODEnd = time.getTimeMaskEnd();
		    // Inside today's window, its end is the next change; after it, the window start moved
		    // one day later is used, but only if it falls before the stop date.
		    if (TODEnd.after(CurrentTime))
		    {
			/* later today, this is run time */
			if (ReturnValue != null)
			{
			    if (ReturnValue.after(TODEnd))
			    {
				ReturnValue = TODEnd;
			    }
			}
			else
			{
			    ReturnValue = TODEnd;
			}
		    }
		    else
		    {
			/* See if tomorrow is valid */
			Calendar cal = Calendar.getInstance();

			cal.setTime(TOD);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			TOD = cal.getTime();
			if ((StopTime == null) || TOD.before(StopTime))
			{
			    if (ReturnValue != null)
			    {
				if (ReturnValue.after(TOD))
				{
				    ReturnValue = TOD;
				}
			    }
			    else
			    {
				ReturnValue = TOD;
			    }
			}
			else
			{
			    /* no time available */
			    return(ReturnValue);
			}
		    }
		}
		else
		{
		    /* start of the time period is still ahead today */
		    if (ReturnValue != null)
		    {
			if (ReturnValue.after(TOD))
			{
			    ReturnValue = TOD;
			}
		    }
		    else
		    {
			ReturnValue = TOD;
		    }
		}
	    }
	}
	return(ReturnValue);
    }

    /**
     * Any failure while reading the policy is reported and ends the walk, and the earliest date
     * found so far, or null, is returned.
     */
    public static Date getNextPolicyDate(LDAPConnection ld, String PolicyName)
    {
        Date ReturnValue = null;

	try
	{
	    CIM_Policy policy = null;
	    CIM_NetworkingPolicy Policy = new CIM_NetworkingPolicy(ld, PolicyName);

			Vector list = ((CIM_Policy)Policy).getPolicyElementSet();
			for (int i = 0; i < list.size(); i++)
			{
					/* get each Policy Element */
					CIM_PolicyElement elem = new CIM_PolicyElement(ld, (String)list.elementAt(i));
					if (elem != null)
					{
						/* lookup Condition information */
						CIM_NetworkingPolicyCondition NetCond = new CIM_NetworkingPolicyCondition(ld, elem.getCondition());
						if (NetCond != null)
						{
							CIM_TimeOfDayValidity time = null;
							try 
							{
								String DN = NetCond.getTimeOfDayValidityRef();
								time = new CIM_TimeOfDayValidity(ld, DN);
							}
							catch (Exception e)
							{
								jcma.DisplayObject.DisplayException("Error instantiating time object", e);
							}
							Date aTime = getNextTime(time);
							// A null result from getNextTime is skipped, so only real times can
							// replace the earliest one kept.
							if ((aTime != null) && ((ReturnValue == null) || aTime.before(ReturnValue)))
							{
								/* found earlier date */
							   	DateFormat f = DateFormat.getDateTimeInstance();
							   	ReturnValue = aTime;
								jcma.DisplayObject.DisplayGlobalStatus("Found earlier date: " + f.format(ReturnValue));
							}
						}
						else
						{
							jcma.DisplayObject.DisplayException("Error reading condition object", new Exception(elem.getCondition()));
						}
					}
					else
					{
						jcma.DisplayObject.DisplayException("Error reading policy element", new Exception((String)list.elementAt(i)));
					}
			}
	}
	catch (Exception e)
	{
	    jcma.DisplayObject.DisplayException("Error Reading Specified Policy", e);
	}
	return(ReturnValue);
    }

    protected void connect() throws IOException
    {
	// 23 is the telnet port.
	telnetSock = new Socket(AdminHost, 23);
    }

    protected void disconnect() throws IOException
    {
	// Closing without a prior connect is signalled as an IOException.
	if (telnetSock == null)
	{
	    throw new IOException();
	}
	telnetSock.close();
    }

    /**
     * Returns the parse class stored on the router's directory entry; after any failure the error
     * is reported, the connection is closed and "" is returned.
     */
    public static String getRouterType(String ObjectName, String LDAPServerAddress,
				   String UserName, String Password)
    {
	LDAPConnection ld = new LDAPConnection();
	try
	{
	    CIM_Router router = null;

	    ld.connect(LDAPServerAddress, 389);
	    ld.authenticate(UserName, Password);

	    router = new CIM_Router(ld, ObjectName);
	    ld.disconnect();
	    return(router.getConfigurationParseClass());
	}
	catch (Exception e)
	{
            jcma.DisplayObject.DisplayException("Error determining router type", e);
	    try
	    {
		ld.disconnect();
	    }
	    catch (LDAPException le)
	    {
	    }
	}
        return(new String(""));
    }

    public HWConfigParse()
    {

    }

    public HWConfigParse(String ObjectName, String LDAPServerAddress,
				   String UserName, String Password,
				   String AdminHost, String CMAAddress)
    {
	this.ObjectName = ObjectName;
	this.LDAPServerAddress = LDAPServerAddress;
	this.UserName = UserName;
	this.Password = Password;
	this.AdminHost = AdminHost;
	this.CMAAddress = CMAAddress;
    }

    public abstract String getRegisteredName();

    public void PutFile(String ConfigFile) throws LDAPException
    {
	return;
    }
    
    public String GetFile() throws LDAPException
    {
	return(new String("Does not support TFTP transfers"));
    }

    /**
     * Keeps the earliest time offered; the first call sets it regardless of value.
     */
    public void AddEventTime(Date aTime)
    {
        if (NextTask == null)
        {
            NextTask = aTime;
        }
        else if (aTime.before(NextTask))
        {
            NextTask = aTime;
        }
    }

    /**
     * Does nothing until AddEventTime has supplied a time; otherwise queues an update task for
     * this router at that time.
     */
    public void ScheduleNextEvent()
    {
        if (NextTask != null)
        {
            jcmaTask task = new jcmaTask(NextTask, ObjectName);
            task.setUpdate();
            jcma.addTask(task);
        }
    }

    public abstract void updateRouter() throws IOException;
    public abstract void importRouter() throws IOException;
    public abstract void rebootRouter() throws IOException;
}
