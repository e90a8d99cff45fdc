/*
 * Maps each attribute group tag to a list of groups, keeping tags in first-insertion order, so one
 * message can carry several groups under the same tag. put appends to that tag's list,
 * replaceOrUpdateAttributeGroup swaps it for a one-element list, and remove drops the tag with all
 * its groups.
 */
package com.novell.service.iprint.ipplib;

import com.novell.service.iprint.ipplib.enums.IPPAttributeGroupTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IPPAttributeGroupMap {
	private LinkedHashMap<IPPAttributeGroupTag, List<IPPAttributeGroup>> attributeGrpMap = new LinkedHashMap<IPPAttributeGroupTag, List<IPPAttributeGroup>>();

	public boolean containsKey(Object key) {
		return attributeGrpMap.containsKey(key);
	}

	public List<IPPAttributeGroup> get(IPPAttributeGroupTag tag) {
		return attributeGrpMap.get(tag);
	}

	public IPPAttributeGroup get(IPPAttributeGroupTag tag, int index) {
		// get with an index, getFirst and size(tag) all assume the tag is present; a missing tag
		// gives a NullPointerException.
		return attributeGrpMap.get(tag).get(index);
	}

	public IPPAttributeGroup getFirst(IPPAttributeGroupTag tag) {
		return attributeGrpMap.get(tag).get(0);
	}

	public void put(IPPAttributeGroupTag tag, IPPAttributeGroup attrGroup) {
		// temp is used only when the tag is new; a second put under the same tag leaves a list of
		// size 2.
		List<IPPAttributeGroup> temp = new ArrayList<IPPAttributeGroup>();
		temp.add(attrGroup);
		if (attributeGrpMap.containsKey(tag)) {
			attributeGrpMap.get(tag).add(attrGroup);
		} else {
			attributeGrpMap.put(tag, temp);
		}
	}

	public void replaceOrUpdateAttributeGroup(IPPAttributeGroupTag tag, IPPAttributeGroup attrGroup) {
		List<IPPAttributeGroup> temp = new ArrayList<IPPAttributeGroup>();
		temp.add(attrGroup);
		attributeGrpMap.put(tag, temp);
	}

	public Set<Map.Entry<IPPAttributeGroupTag, List<IPPAttributeGroup>>> entrySet() {
		return attributeGrpMap.entrySet();
	}

	public Set<IPPAttributeGroupTag> keySet() {
		return attributeGrpMap.keySet();
	}

	/**
	 * Counts distinct tags, not groups.
	 */
	public int size() {
		return attributeGrpMap.size();
	}
	

	public int size(IPPAttributeGroupTag tag) {
		return attributeGrpMap.get(tag).size();
	}

	public void remove(IPPAttributeGroupTag ippAttributeGroupTag) {
		attributeGrpMap.remove(ippAttributeGroupTag);
	}
}
