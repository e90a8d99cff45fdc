/*
 * Reads and writes the validity-period attributes of a policy directory object and decides from
 * them whether the policy applies at the current moment. Constructors either seed values for a new
 * object or load every attribute from an existing entry, and Update writes all six fields back
 * through setAttribute after the parent's own update. The date helpers split the colon-separated
 * PeriodTime and TimeMask strings, convert one half with SimpleDateFormat, and rebuild the string
 * while keeping the other half as stored. isActive combines the period, the daily time window and
 * the week mask, and applies each check only when its value parses.
 */
package com.novell.den;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Wraps a CIM_TimeOfDayValidity directory object. PeriodTime holds "start:stop" as yyyyMMddHHmmss
 * stamps, and TimeMask holds "start:end" as HHmmss times, each part ending in "TZ".
 */
public class CIM_TimeOfDayValidity
    extends DENObject
{
    /**
     * The four mask fields can be null when the entry lacks them or the object was built new;
     * their getters then return "" and their setters create the attribute on first use.
     */
    DENAttribute CIM_PolicyValidityPeriodName;
    DENAttribute CIM_PolicyValidityPeriodTime;
    DENAttribute CIM_PolicyValidityDayMask;
    DENAttribute CIM_PolicyValidityMonthMask;
    DENAttribute CIM_PolicyValidityTimeMask;
    DENAttribute CIM_PolicyValidityWeekMask;
        
    /**
     * New object: only the class, the name and a fixed wide period in the yyyyMMddHHmmss
     * "start:stop" layout are seeded, and the masks stay null.
     */
    public CIM_TimeOfDayValidity() {
        objectClass = new DENAttribute("objectclass", "CIM_TimeOfDayValidity");
            
        CIM_PolicyValidityPeriodName = new DENAttribute("CIM:PolicyValidityPeriodName", "GenericTime");
        CIM_PolicyValidityPeriodTime = new DENAttribute("CIM:PolicyValidityPeriodTime", "19700101120000TZ:20310101120000TZ");
    }
            
    /**
     * Loads every field from the wrapped entry by its CIM attribute name, so that all six can be
     * read back and written by Update.
     */
    public CIM_TimeOfDayValidity(NSObject n) {
        super(n);
        CIM_PolicyValidityPeriodName = getAttribute("CIM:PolicyValidityPeriodName");
        CIM_PolicyValidityPeriodTime = getAttribute("CIM:PolicyValidityPeriodTime");
        CIM_PolicyValidityDayMask = getAttribute("CIM:PolicyValidityDayMask");
        CIM_PolicyValidityMonthMask = getAttribute("CIM:PolicyValidityMonthMask");
        CIM_PolicyValidityTimeMask = getAttribute("CIM:PolicyValidityTimeMask");
        CIM_PolicyValidityWeekMask = getAttribute("CIM:PolicyValidityWeekMask");
    }	

    /**
     * The "N/A" period holds no ':', so getStartDate's substring throws and returns null, and
     * getStopDate fails to parse "N/A" and returns null; isActive then skips both period checks.
     */
    public CIM_TimeOfDayValidity(NDSNamespace ns, ObjectEntry entry, String context) {
        super(ns, entry, context);
            
        objectClass = new DENAttribute("Object Class", "CIM TimeOfDayValidity");
        CIM_PolicyValidityPeriodName = new DENAttribute("CIM:PolicyValidityPeriodName", "N/A");
        CIM_PolicyValidityPeriodTime = new DENAttribute("CIM:PolicyValidityPeriodTime", "N/A");
    }

    /**
     * Reads the same six attributes as the NSObject constructor, over an LDAP connection;
     * LDAPException comes from the parent constructor.
     */
    public CIM_TimeOfDayValidity(LDAPConnection ldc, String context)
        throws LDAPException
    {
        super(ldc, context);
            
        CIM_PolicyValidityPeriodName = getAttribute("CIM:PolicyValidityPeriodName");
        CIM_PolicyValidityPeriodTime = getAttribute("CIM:PolicyValidityPeriodTime");
        CIM_PolicyValidityDayMask = getAttribute("CIM:PolicyValidityDayMask");
        CIM_PolicyValidityMonthMask = getAttribute("CIM:PolicyValidityMonthMask");
        CIM_PolicyValidityTimeMask = getAttribute("CIM:PolicyValidityTimeMask");
        CIM_PolicyValidityWeekMask = getAttribute("CIM:PolicyValidityWeekMask");
    }
    
    public void Update()
    {
        // The parent writes its own attributes first, then each field here is handed to
        // setAttribute.
        super.Update();
        
        setAttribute(CIM_PolicyValidityPeriodName);
        setAttribute(CIM_PolicyValidityPeriodTime);
        setAttribute(CIM_PolicyValidityDayMask);
        setAttribute(CIM_PolicyValidityMonthMask);
        setAttribute(CIM_PolicyValidityTimeMask);
        setAttribute(CIM_PolicyValidityWeekMask);
    }
    
    /**
     * Unlike the mask getters this has no null check, so it relies on a constructor having set the
     * field.
     */
    public String getPolicyValidityPeriodName()
    {
        return CIM_PolicyValidityPeriodName.toString();
    }
    
    public void setPolicyValidityPeriodName(String name)
    {
        // replaceValue drops any earlier values and leaves only this one.
        CIM_PolicyValidityPeriodName.replaceValue(name);
    }
    
    public String getPolicyValidityPeriodTime()
    {
        return CIM_PolicyValidityPeriodTime.toString();
    }
    
    public void setPolicyValidityPeriodTime(String name)
    {
        CIM_PolicyValidityPeriodTime.replaceValue(name);
    }
    
    public String getPolicyValidityDayMask()
    {
        if(CIM_PolicyValidityDayMask == null)
            return new String("");
        return CIM_PolicyValidityDayMask.toString();
    }
    
    /**
     * Creates the attribute on first use so that a mask absent from the entry can still be added
     * and written by Update.
     */
    public void setPolicyValidityDayMask(String mask)
    {
        if(CIM_PolicyValidityDayMask == null)
            CIM_PolicyValidityDayMask = new DENAttribute("CIM:PolicyValidityDayMask");
        CIM_PolicyValidityDayMask.replaceValue(mask);
    }
     
    public String getPolicyValidityMonthMask()
    {
        if(CIM_PolicyValidityMonthMask == null)
            return new String("");
        return CIM_PolicyValidityMonthMask.toString();
    }
    
    public void setPolicyValidityMonthMask(String mask)
    {
        if(CIM_PolicyValidityMonthMask == null)
            CIM_PolicyValidityMonthMask = new DENAttribute("CIM:PolicyValidityMonthMask");
        CIM_PolicyValidityMonthMask.replaceValue(mask);
    }
   
    /**
     * Returns "" for an absent mask; the time-mask getters turn that into null, which isActive
     * reads as no restriction.
     */
    public String getPolicyValidityTimeMask()
    {
        if(CIM_PolicyValidityTimeMask == null)
            return new String("");
        return CIM_PolicyValidityTimeMask.toString();
    }
 
    public void setPolicyValidityTimeMask(String mask)
    {
        if(CIM_PolicyValidityTimeMask == null)
            CIM_PolicyValidityTimeMask = new DENAttribute("CIM:PolicyValidityTimeMask");
        CIM_PolicyValidityTimeMask.replaceValue(mask);
    }
 
    public String getPolicyValidityWeekMask()  
    {
        if(CIM_PolicyValidityWeekMask == null)
            return new String("");
        return CIM_PolicyValidityWeekMask.toString();
    }
 
    public void setPolicyValidityWeekMask(String mask)
    {
        if(CIM_PolicyValidityWeekMask == null)
            CIM_PolicyValidityWeekMask = new DENAttribute("CIM:PolicyValidityWeekMask");
        CIM_PolicyValidityWeekMask.replaceValue(mask);
    }
 
    /**
     * Returns today's date at the mask's start time, in the default time zone, so the window
     * repeats every day.
     */
    public java.util.Date getTimeMaskStart()
    {
        String timeMask = getPolicyValidityTimeMask();
        java.util.Date now = new java.util.Date();
        java.text.SimpleDateFormat dtFmt = new java.text.SimpleDateFormat("yyyyMMdd");
        String todayDate = dtFmt.format(now);

        try
        {
            if(!timeMask.equals(""))
            {
                // For "083000TZ:170000TZ" this gives "083000", then today's yyyyMMdd is appended
                // so that one HHmmssyyyyMMdd pattern parses both; with no ':' indexOf is -1,
                // substring(0, -3) throws, and the outer catch returns null.
                String startTime = timeMask.substring(0, timeMask.indexOf(':') - 2);  // remove "TZ"
                startTime = startTime + todayDate;
                
                DateFormat dateFormatter = new SimpleDateFormat("HHmmssyyyyMMdd");
                
                try
                {
                    return dateFormatter.parse(startTime);
                }
                catch(Exception ex)
                {
                    return null;
                }
            }
        }
        catch(Exception ex)
        {
        }
        // An empty mask also ends here with null.
        return null;
    }
    
    /**
     * Rewrites only the start half and keeps ':' plus the end half as stored; an empty mask gets
     * the default end ":010000TZ". A non-empty mask without ':' makes substring(-1) throw out of
     * this method.
     */
    public void setTimeMaskStart(java.util.Date d)
    {
        String timeString = getPolicyValidityTimeMask();
        String oldEndDate;
        if(timeString.equals(""))
            oldEndDate = ":010000TZ";
        else
            oldEndDate = timeString.substring(timeString.indexOf(':'));
        
        SimpleDateFormat dateFormatter = new SimpleDateFormat("HHmmss");
        // For 08:30:00 over "090000TZ:170000TZ" this stores "083000TZ:170000TZ".
        setPolicyValidityTimeMask(dateFormatter.format(d) + "TZ" + oldEndDate);
    }
 
    public java.util.Date getTimeMaskEnd()
    {
        String timeMask = getPolicyValidityTimeMask();
        java.util.Date now = new java.util.Date();
        java.text.SimpleDateFormat dtFmt = new java.text.SimpleDateFormat("yyyyMMdd");
        String todayDate = dtFmt.format(now);

        try
        {
            if(!timeMask.equals(""))
            {
                // Takes everything after ':' minus the trailing "TZ", so "083000TZ:170000TZ" gives
                // "170000", which is then pinned to today's date like the start.
                String endTime = timeMask.substring(timeMask.indexOf(':') + 1, timeMask.length() - 2);  // remove "TZ"
                endTime = endTime + todayDate;
                
                DateFormat dateFormatter = new SimpleDateFormat("HHmmssyyyyMMdd");
                
                try
                {
                    return dateFormatter.parse(endTime);
                }
                catch(Exception ex)
                {
                    return null;
                }
            }
        }
        catch(Exception ex)
        {
        }
        return null;
    }
    
    /**
     * Mirror of setTimeMaskStart: it keeps the start half up to and including ':', and an empty
     * mask gets the default start "010000TZ:".
     */
    public void setTimeMaskEnd(java.util.Date d)
    {
        String timeString = getPolicyValidityTimeMask();
        String oldStartDate;
        if(timeString.equals(""))
            oldStartDate = "010000TZ:";
        else
            oldStartDate = timeString.substring(0, timeString.indexOf(':') + 1);
        
        SimpleDateFormat dateFormatter = new SimpleDateFormat("HHmmss");
        setPolicyValidityTimeMask(oldStartDate + dateFormatter.format(d) + "TZ");
    }
 
    
    /**
     * Parses the part before ':' as yyyyMMddHHmmss in the default time zone; the "TZ" left on the
     * end is not stripped, because DateFormat.parse(String) stops after the pattern and ignores
     * trailing text.
     */
    public java.util.Date getStartDate()
    {
        String periodTime = getPolicyValidityPeriodTime();

        try
        {
            if(!periodTime.equals(""))
            {
                // With no ':' the index is -1, substring throws, and the outer catch returns null.
                String startTime = periodTime.substring(0, periodTime.indexOf(':'));
                
                DateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                
                try
                {
                    return dateFormatter.parse(startTime);
                }
                catch(Exception ex)
                {
                    return null;
                }
            }
        }
        catch(Exception ex)
        {
        }
        return null;
    }

    /**
     * Replaces the start stamp and keeps ':' plus the stop half; an empty period gets a default
     * stop stamp. The 14-digit stamp plus "TZ" written here is exactly what getStartDate parses
     * back.
     */
    public void setStartDate(java.util.Date d)
    {
        String timeString = getPolicyValidityPeriodTime();
        String oldEndDate;
        if(timeString.equals(""))
            oldEndDate = ":19990101010000TZ";
        else
            oldEndDate = timeString.substring(timeString.indexOf(':'));
        
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        setPolicyValidityPeriodTime(dateFormatter.format(d) + "TZ" + oldEndDate);
    }
             
    public java.util.Date getStopDate()
    {
        String periodTime = getPolicyValidityPeriodTime();

        try
        {
            if(!periodTime.equals(""))
            {
                // The "TZ" stays on the end and parse ignores it.
                String stopTime = periodTime.substring(periodTime.indexOf(':') + 1);
                
                DateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                
                try
                {
                    return dateFormatter.parse(stopTime);
                }
                catch(Exception ex)
                {
                    return null;
                }
            }
        }
        catch(Exception ex)
        {
        }
        return null;
    }
    
    /**
     * Mirror of setStartDate: it keeps the start half up to and including ':', and an empty period
     * gets a default start stamp.
     */
    public void setStopDate(java.util.Date d)
    {
        String timeString = getPolicyValidityPeriodTime();
        String oldStartDate;
        if(timeString.equals(""))
            oldStartDate = "19990101010000TZ:";
        else
            oldStartDate = timeString.substring(0, timeString.indexOf(':') + 1);
        
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        setPolicyValidityPeriodTime(oldStartDate + dateFormatter.format(d) + "TZ");
    }
    
    /**
     * Returns false at the first failing check, in this order: before the period start, after the
     * period stop, outside today's time window, or a weekday not in the mask. A check whose stored
     * value is empty or does not parse is skipped, so with all of them in that state the result is
     * true.
     */
    public boolean isActive()
    {
        java.util.Date now = new java.util.Date();
        
        java.util.Date startDate = getStartDate();
        if(startDate != null)
        {
            if(now.before(startDate))
                // validity period not started yet
                return false;
        }
        
        java.util.Date endDate = getStopDate();
        if(endDate != null)
        {
            if(now.after(endDate))
                // validity period has expired
                return false;
        }
        
        java.util.Date startTimeMask = getTimeMaskStart();
        if(startTimeMask != null)
        {
            // Uses !after rather than before, so the exact start instant fails; with mask
            // "083000TZ:170000TZ" the policy passes from just after 08:30:00 to just before
            // 17:00:00 each day.
            if(!now.after(startTimeMask))
                // not started yet
                return false;
        }
        
        java.util.Date endTimeMask = getTimeMaskEnd();
        if(endTimeMask != null)
        {
            if(!now.before(endTimeMask))
                // has expired
                return false;
        }
        
        // validate the week mask
        Calendar cal = Calendar.getInstance();
        int dayCounter = 0;
        int otherCounter = 0;
        java.util.Date d = new java.util.Date();
        cal.setTime(d);
        
        try {
            // An empty or non-numeric mask makes parseInt throw; the catch below then skips the
            // week check and the day passes.
            String weekBits = getPolicyValidityWeekMask();
            int tm = Integer.parseInt(weekBits, 10);
        
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so this maps Sunday to bit 0 and
            // Saturday to bit 6, as HWConfigParse.getNextTime reads the mask.
            int today = cal.get(Calendar.DAY_OF_WEEK) - 1;
            
            // For example, on Monday today is 1, and a mask of 2 (or 62, Monday to Friday) lets
            // the day pass.
            if(((1 << today) & tm) == 0)
				// rejected by the week mask
                return false;
        } catch(Exception ex) {}
        
        return true;
    }
}
