/*
 * Utility helpers for the iPrint management client. They build an IPP client configuration,
 * convert JNDI attribute sets into IPP attribute groups or fill them with value lists, make random
 * lowercase passwords and format IPP date-time values as local date strings. Shared static lookup
 * tables map platform strings to ResourceOSType values; they stay empty until formPlatformHashMap
 * and formMultiPlatformHashMap are called. A repository platform string can be resolved in two
 * steps, first through repoToPlatformMap to a short key and then through platformHashMap, for
 * example "windows-nt-6.1_x86-64" to "win764" to WINDOWS_7_64.
 */
package com.novell.service.iPrint.iprntman;

import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPClientConfig;
import com.novell.service.iPrint.ipp.IPPDateTime;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPValue;
import com.novell.service.iPrint.shared.ResourceOSType;
import com.novell.service.iPrint.shared.iPrintAttrSetUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

public class Misc {
	public static String iprntmanIdentity = "Novell iPrintman: iPrint Management";
    public static String iprintMgmtSvcUserAgent = "iPrint-mgmt-svc: iPrint Management";
    /**
     * Filled only by formPlatformHashMap; lookups made before that call find nothing and return
     * null.
     */
    public static HashMap<String, ResourceOSType> platformHashMap = new HashMap<String, ResourceOSType>();
    /**
     * Filled only by formMultiPlatformHashMap, which maps display names to one or two OS types.
     */
    public static HashMap<String, List<ResourceOSType>> multiPlatformHashMap = new HashMap<String, List<ResourceOSType>>();
	
    private static Logger logger = Logger.getLogger("com.novell.service.iPrint.iprntman.Misc");
    
	/**
	 * Each call returns a new configuration whose user agent is iprntmanIdentity, so changing one
	 * returned config does not affect later ones.
	 */
	public static IPPClientConfig getIPPClientConfig() throws IPPException {
		IPPClientConfig iprntmanIPPClientConfig = new IPPClientConfig();
		iprntmanIPPClientConfig.setUserAgent(iprntmanIdentity);
		return iprntmanIPPClientConfig;
	}
	
	/**
	 * Builds one IPP attribute per JNDI attribute, passing the byte 0 as its first argument and
	 * keeping the attribute ID as its name. A value that is a String is wrapped as is, and any
	 * other value type becomes an empty IPPValue, so the value count per attribute is kept. If
	 * enumeration throws NamingException, the stack trace is printed and null is returned instead
	 * of a partly built group.
	 */
	public static IPPAttributeGroup convertAttrSet(Attributes attrSet) {
		NamingEnumeration enumSet = attrSet.getAll();
		IPPAttributeGroup attrGroup = new IPPAttributeGroup();
		try {
			while (enumSet.hasMore()) {
				Attribute attr = (Attribute) enumSet.next();
				IPPAttribute ippAttr = attrGroup.createAttribute((byte)0, attr.getID());
				int numValues = attr.size();
				for(int i=0; i < numValues; i++){
					Object objValue = attr.get(i);
					IPPValue ippValue;
					if(objValue instanceof String){
						ippValue = new IPPValue((String)objValue);
					}else{
						ippValue = new IPPValue();
					}
					ippAttr.addAttributeValue(ippValue);
				}
			}
			return attrGroup;
		} catch (NamingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Pairs attributes with value lists by position: the i-th attribute from attrSet.getAll()
	 * receives the values of the i-th list in attrSetValueSets. Null entries in a list are
	 * skipped, and an empty list leaves the attribute unchanged. A result with the same case
	 * handling as the input set is returned, wrapped in a new iPrintAttrSetUtil.
	 */
	public static iPrintAttrSetUtil fillAttrSetValueSets(iPrintAttrSetUtil attrSetUtil, ArrayList attrSetValueSets ) throws NamingException {
		Attributes attrSet = attrSetUtil.getAttrSet();
		// Copies the case-sensitivity setting so attribute IDs are matched the same way as in the
		// source set.
		Attributes newAttrSet = new BasicAttributes(attrSet.isCaseIgnored());
		
		/* first check that the no of attributes in the attrSet and no of attributeValueSets are same
        */ 
       if (attrSet.size() != attrSetValueSets.size())
       {
    	   // A size mismatch is only printed, and the caller gets null rather than an exception.
    	   System.out.println("Error, mismatch in no of attrs and no of attrSetValueSets \n");
    	   return null;
       }
       NamingEnumeration attrSetEnum = attrSet.getAll();
       // Index into attrSetValueSets; it advances once per enumerated attribute, so it stays in
       // step with the enumeration order.
       int i = 0;
       while (attrSetEnum.hasMore())
       {

    	   Attribute tmpAttr = (Attribute)attrSetEnum.next();

    	   /* now add values of this attribute from the attrSetValues, 
    		NOTE: the decision to add a value to an attribute would depend entirely on the 
    		order and sequence of the attribute values array. */

    	   ArrayList tmpAttrValueSet = (ArrayList) attrSetValueSets.get(i);
    	   // Each element of attrSetValueSets must be an ArrayList, or the cast above throws
    	   // ClassCastException.
    	   for(int j = 0; j < tmpAttrValueSet.size(); j++)
    	   {
    		   Object tmpVal = tmpAttrValueSet.get(j);
    		   
    		   if(tmpVal != null)
    		   {
    			   tmpAttr.add(tmpVal);
    		   }
    	   }
    	   if (newAttrSet != null)
    	   {
    		   // put replaces any attribute with the same ID already in newAttrSet.
    		   newAttrSet.put(tmpAttr);		           
    	   }
    	   else
    	   {
	        	    logger.warning("The value of newAttrSet might be null");
	            }
	           i++;
    	   }
       return new iPrintAttrSetUtil(newAttrSet);
	}
	
	/**
	 * Builds a password of lowercase letters using SecureRandom.
	 */
	public static String generateRandomPassword() {
		int PASSWORD_LENGTH_MINIMUM = 10;
		int PASSWORD_LENGTH_MAXIMUM = 32;
		String sRet = "";

		Random random = new SecureRandom();
		// nextInt(22) yields 0 to 21, so the length ranges from 10 to 31 characters.
		int length = PASSWORD_LENGTH_MINIMUM + random.nextInt(PASSWORD_LENGTH_MAXIMUM - PASSWORD_LENGTH_MINIMUM);
		StringBuilder stringbuilder = new StringBuilder();

		for (int i = 0; length > i; i++) {
			// nextInt('z' - 'a') is nextInt(25), giving offsets 0 to 24, so each character falls
			// between 'a' and 'y'.
			stringbuilder.append((char) ((int) 'a' + random.nextInt('z' - 'a')));
		}
		sRet = stringbuilder.toString();
		return sRet;
	}
	
	/**
	 * Turns the 8-byte IPP date-time into a "yyyy-MM-dd HH:mm:ss zzz" string, or returns null for
	 * null input. The Calendar starts at the current time, and each field is then overwritten from
	 * the bytes.
	 */
	public static String ippTimeToDate(IPPDateTime ippDateTimeAtAdd) {
		if(ippDateTimeAtAdd != null){
			String dateTimeAtAdd = null;
			Date date = new Date();
	        TimeZone tz = TimeZone.getDefault();
	        Calendar cal = Calendar.getInstance();
			byte[] dateBytes = ippDateTimeAtAdd.getBytes(); 
			
			/**
			 * dateTimeAtAdd is 8 octets: (2 years, 1 month, 1 day, 1 hour, 1 min, 1 sec, 1 deci sec). 
			 * 1st octet=dateBytes[0]. 
			 */
			//Month: Calendar returns 0-11 for Jan-Dec.
			cal.set(Calendar.YEAR, dateBytes[0] << 8 //most significant byte
					|dateBytes[1]&0xff); //least significant byte
			// The IPP month runs from 1 to 12 but Calendar months run from 0 to 11, so byte value
			// 3 (March) becomes 2.
			cal.set(Calendar.MONTH, dateBytes[2]-1);
			cal.set(Calendar.DATE, dateBytes[3]);
			cal.set(Calendar.HOUR_OF_DAY, dateBytes[4]);
			cal.set(Calendar.MINUTE, dateBytes[5]);
			cal.set(Calendar.SECOND, dateBytes[6]);
			// The last byte is stored directly as the millisecond field.
			cal.set(Calendar.MILLISECOND, dateBytes[7]);
			// The year is read from bytes 0 and 1 in big-endian order; the low byte is masked with
			// 0xff so a value over 127 is not sign-extended, for example 0x07,0xE8 gives 2024.
			long msEpochGmt = date.getTime();
			//gives you the current offset in ms from GMT at the current date
			int offsetFromUTC = tz.getOffset(msEpochGmt);
			// Shifts the stored fields by the local UTC offset, for example adding 3600000 ms in a
			// zone one hour ahead of UTC, so 10:00:00 becomes 11:00:00.
			cal.add(Calendar.MILLISECOND,offsetFromUTC);
			SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			dateTimeAtAdd = date_format.format(cal.getTime());
			return dateTimeAtAdd;
		}else{
			return null;
		}
	}

    /**
     * Fills platformHashMap with four groups of keys: short names, IPP platform strings, the enum
     * names themselves and Windows display names. Calling it again only overwrites entries with
     * the same values.
     */
    public static void formPlatformHashMap() {
        platformHashMap.put("win9x", ResourceOSType.WINDOWS_95);
        platformHashMap.put("winnt", ResourceOSType.WINDOWS_NT4);
        platformHashMap.put("win2k", ResourceOSType.WINDOWS_2000);
        platformHashMap.put("winxp", ResourceOSType.WINDOWS_XP);
        platformHashMap.put("vista32", ResourceOSType.WINDOWS_VISTA_32);
        platformHashMap.put("vista64", ResourceOSType.WINDOWS_VISTA_64);
        platformHashMap.put("win732", ResourceOSType.WINDOWS_7_32);
        platformHashMap.put("win764", ResourceOSType.WINDOWS_7_64);
        platformHashMap.put("win832", ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("win864", ResourceOSType.WINDOWS_8_64);
        // Windows 10 short names map to the Windows 8 types, as the 8.1 and 10 display names
        // further down also do.
        platformHashMap.put("win1032", ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("win1064", ResourceOSType.WINDOWS_8_64);
        platformHashMap.put("linux", ResourceOSType.LINUX);
        platformHashMap.put("mac", ResourceOSType.MAC);

        // IPP-style platform strings
        platformHashMap.put("windows-95_x86-32_en", ResourceOSType.WINDOWS_95);
        platformHashMap.put("windows-nt-4_x86-32_en", ResourceOSType.WINDOWS_NT4);
        platformHashMap.put("windows-nt-5_x86-32_en", ResourceOSType.WINDOWS_2000);
        platformHashMap.put("windows-nt-5.1_x86-32_en", ResourceOSType.WINDOWS_XP);
        platformHashMap.put("windows-nt-6_x86-32_en", ResourceOSType.WINDOWS_VISTA_32);
        platformHashMap.put("windows-nt-6_x86-64_en", ResourceOSType.WINDOWS_VISTA_64);
        platformHashMap.put("windows-nt-6.1_x86-32_en", ResourceOSType.WINDOWS_7_32);
        platformHashMap.put("windows-nt-6.1_x86-64_en", ResourceOSType.WINDOWS_7_64);
        platformHashMap.put("windows-nt-6.2_x86-32_en", ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("windows-nt-6.2_x86-64_en", ResourceOSType.WINDOWS_8_64);
        platformHashMap.put("linux-2.4_x86-32_en", ResourceOSType.LINUX);
        platformHashMap.put("mac-os-x_noarch_en", ResourceOSType.MAC);

        // and now the enums themselves
        platformHashMap.put(platformHashMap.get("win9x").toString(), ResourceOSType.WINDOWS_95);
        platformHashMap.put(platformHashMap.get("winnt").toString(), ResourceOSType.WINDOWS_NT4);
        platformHashMap.put(platformHashMap.get("win2k").toString(), ResourceOSType.WINDOWS_2000);
        platformHashMap.put(platformHashMap.get("winxp").toString(), ResourceOSType.WINDOWS_XP);
        platformHashMap.put(platformHashMap.get("vista32").toString(), ResourceOSType.WINDOWS_VISTA_32);
        platformHashMap.put(platformHashMap.get("vista64").toString(), ResourceOSType.WINDOWS_VISTA_64);
        platformHashMap.put(platformHashMap.get("win732").toString(), ResourceOSType.WINDOWS_7_32);
        platformHashMap.put(platformHashMap.get("win764").toString(), ResourceOSType.WINDOWS_7_64);
        platformHashMap.put(platformHashMap.get("win832").toString(), ResourceOSType.WINDOWS_8_32);
        platformHashMap.put(platformHashMap.get("win864").toString(), ResourceOSType.WINDOWS_8_64);
        platformHashMap.put(platformHashMap.get("win1032").toString(), ResourceOSType.WINDOWS_8_32);
        platformHashMap.put(platformHashMap.get("win1064").toString(), ResourceOSType.WINDOWS_8_64);
        platformHashMap.put(platformHashMap.get("linux").toString(), ResourceOSType.LINUX);
        platformHashMap.put(platformHashMap.get("mac").toString(), ResourceOSType.MAC);

        // Windows version display names
        platformHashMap.put("Windows 8 (x86)",    ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("Windows 8 (x64)",    ResourceOSType.WINDOWS_8_64);
        platformHashMap.put("Windows 8.1 (x86)",  ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("Windows 8.1 (x64)",  ResourceOSType.WINDOWS_8_64);
        platformHashMap.put("Windows 10 (x86)",   ResourceOSType.WINDOWS_8_32);
        platformHashMap.put("Windows 10 (x64)",   ResourceOSType.WINDOWS_8_64);
}
    
    /**
     * Maps display names to lists of OS types, with one 32-bit and one 64-bit type where both
     * exist; "Windows 8", "Windows 8.1", "Windows 8/8.1/10" and "Windows 10" all get separate
     * lists holding the same two types.
     */
    public static void formMultiPlatformHashMap() {
        multiPlatformHashMap.put("Windows 95", getResourceTypes(ResourceOSType.WINDOWS_95));
        multiPlatformHashMap.put("Windows NT", getResourceTypes(ResourceOSType.WINDOWS_NT4));
        multiPlatformHashMap.put("Windows 2000", getResourceTypes(ResourceOSType.WINDOWS_2000));
        multiPlatformHashMap.put("Windows XP", getResourceTypes(ResourceOSType.WINDOWS_XP));
        multiPlatformHashMap.put("Windows Vista", getResourceTypes(ResourceOSType.WINDOWS_VISTA_32, ResourceOSType.WINDOWS_VISTA_64));
        multiPlatformHashMap.put("Windows 7", getResourceTypes(ResourceOSType.WINDOWS_7_32, ResourceOSType.WINDOWS_7_64));
        multiPlatformHashMap.put("Windows 8", getResourceTypes(ResourceOSType.WINDOWS_8_32, ResourceOSType.WINDOWS_8_64));
        multiPlatformHashMap.put("Windows 8.1", getResourceTypes(ResourceOSType.WINDOWS_8_32, ResourceOSType.WINDOWS_8_64));
        multiPlatformHashMap.put("Windows 8/8.1/10", getResourceTypes(ResourceOSType.WINDOWS_8_32, ResourceOSType.WINDOWS_8_64));
        multiPlatformHashMap.put("Windows 10", getResourceTypes(ResourceOSType.WINDOWS_8_32, ResourceOSType.WINDOWS_8_64));
        multiPlatformHashMap.put("Linux", getResourceTypes(ResourceOSType.LINUX));
        multiPlatformHashMap.put("Mac OSX", getResourceTypes(ResourceOSType.MAC));
    }

    // a map of strings from repository to platforms our PlatformCombobox understands
    // example: string "linux-2.4_x86-32" from repository means "linux" for us
    public static HashMap<String, String> repoToPlatformMap = new HashMap<>(Map.of("linux-2.4_x86-32", "linux",
                                                                                "mac-os-x_noarch", "mac",
                                                                                "windows-nt-6.1_x86-32", "win732",
                                                                                "windows-nt-6.1_x86-64", "win764",
                                                                                "windows-nt-6.2_x86-32", "win1032",
                                                                                "windows-nt-6.2_x86-64", "win1064"));

    /**
     * Returns a new mutable list on each call, so the lists stored under different keys never
     * share an instance.
     */
    private static List<ResourceOSType> getResourceTypes(ResourceOSType... resourceTypes) {
        List<ResourceOSType> resourceList = new ArrayList<ResourceOSType>();
        for (ResourceOSType resource : resourceTypes)
            resourceList.add(resource);
        return resourceList;
    }
}
