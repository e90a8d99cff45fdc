/*
 * Stand-in for the storage host behind MMNative (the media manager of the original server OS,
 * its device/OS layer): libMMNative.so, built from stubs/mmnative/MMNative.c, forwards each
 * native method of MMNative to the static method of the same name here. It keeps one adapter
 * with two disks and their media, and the partitions, hot-fix areas, mirror groups and volumes
 * made on them, in memory; failures are thrown as MediaManagerException with a completion code.
 */
package com.novell.service.mediamanager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

final class MMNativeModel implements CompletionCodes
{
	/** One object of the storage tree, with the Java fields its instances get. */
	static final class Node
	{
		int id, classid, type, status, creator, fsapp;
		String name;
		long capacity, offset;
		Class<?> kind;
		boolean mounted;
		List<Integer> parents = new ArrayList<>(), children = new ArrayList<>();
		Map<String, Object> fields = new HashMap<>();
		Map<Integer, Byte> members = new LinkedHashMap<>();	// mirror group: hot-fix id -> percent in sync
		List<long[]> segments = new ArrayList<>();			// volume: {logical partition id, start, size}
	}

	static final int REAL = GenericObject.MM_OBJECT_ACTIVATED | GenericObject.MM_OBJECT_REGISTERED
		| GenericObject.MM_OBJECT_FUNCTIONAL | IOObjectStatus.MM_IOOBJECT_WRITABLE;
	static final int LOGICAL = IOObjectStatus.MM_LOGICAL_PARTITION_OBJECT;
	static final long DISK_UNITS = 1048576;

	static final Map<Integer, Node> nodes = new LinkedHashMap<>();
	static final Map<Integer, Object[]> configs = new HashMap<>();	// token -> {elements, volume id or null}
	static int nextid = 0x100;
	static int subsystem, fsapp;

	static
	{
		subsystem = add("Storage Subsystem", 9, 2, SubsystemObject.class, 0, 0).id;
		Node fs = add("File System", 1, ApplicationTypes.MM_FILE_SYSTEM_APPLICATION, FileSystemAppObject.class, 0, 0);
		fs.fields.put("nlmfilename", "FS");
		fs.fields.put("nlmdescription", "In-memory file system");
		fs.fields.put("maxvolumenamelength", 15);
		fs.fields.put("maxvolumes", 64);
		fsapp = fs.id;
		Node adapter = add("Adapter 0", 0, IOObjectTypes.MM_ADAPTER_OBJECT, AdapterObject.class, 0, 0);
		adapter.fields.put("systemname", "Adapter 0");
		adapter.fields.put("drivername", "STANDIN.HAM");
		adapter.fields.put("slot", 1);
		for (int i = 0; i < 2; i++) {
			Node device = add("Disk " + i, 0, IOObjectTypes.MM_DEVICE_OBJECT, DeviceObject.class, DISK_UNITS, 0);
			device.fields.put("heads", 16);
			device.fields.put("unitsize", 512);
			device.fields.put("cylinders", (int) (DISK_UNITS / (16 * 32)));
			device.fields.put("unitspertrack", 32);
			device.fields.put("unitnumber", i);
			device.fields.put("subsystemhandle", subsystem);
			device.fields.put("rawname", "Disk " + i);
			link(adapter, device);
			Node media = add("Disk " + i + " media", 0, IOObjectTypes.MM_MEDIA_OBJECT, MediaObject.class, DISK_UNITS, 0);
			media.fields.put("medialabel", "Disk " + i + " media");
			link(device, media);
		}
	}

	static Node add(String name, int classid, int type, Class<?> kind, long capacity, long offset)
	{
		Node n = new Node();
		n.id = nextid++;
		n.name = name;
		n.classid = classid;
		n.type = type;
		n.kind = kind;
		n.capacity = capacity;
		n.offset = offset;
		n.status = REAL;
		n.creator = subsystem;
		nodes.put(n.id, n);
		return n;
	}

	static void link(Node parent, Node child)
	{
		parent.children.add(child.id);
		child.parents.add(parent.id);
	}

	static void remove(Node n)
	{
		for (int p : n.parents)
			nodes.get(p).children.remove((Integer) n.id);
		for (int c : n.children)
			nodes.get(c).parents.remove((Integer) n.id);
		nodes.remove(n.id);
	}

	static Node node(int id, int type) throws MediaManagerException
	{
		Node n = nodes.get(id);
		if (n == null || (type >= 0 && n.type != type))
			throw new MediaManagerException(MM_INVALID_OBJECT);
		return n;
	}

	static Node node(Object o, int type) throws MediaManagerException
	{
		return node(((GenericObject) o).getHandle(), type);
	}

	static void check(boolean ok, int code) throws MediaManagerException
	{
		if (!ok)
			throw new MediaManagerException(code);
	}

	static Field field(Object o, String name)
	{
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	static void set(Object o, String name, Object value)
	{
		try {
			field(o, name).set(o, value);
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object get(Object o, String name)
	{
		try {
			return field(o, name).get(o);
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new instance of the node's class, as the host hands out. */
	static GenericObject make(Node n)
	{
		try {
			GenericObject o = n.kind == SubsystemObject.class ? new SubsystemObject(n.name, 0, null)
				: (GenericObject) n.kind.getDeclaredConstructor().newInstance();
			fill(n, o);
			o.setHashCode();
			return o;
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the node's state into a Java object (also turns a draft into the real object). */
	static void fill(Node n, GenericObject o)
	{
		set(o, "name", n.name);
		set(o, "classid", n.classid);
		set(o, "type", n.type);
		set(o, "status", n.status);
		set(o, "obid", n.id);
		set(o, "mmhandle", n.id);
		set(o, "creatorhandle", n.creator);
		set(o, "draft", false);
		set(o, "validflag", true);
		if (o instanceof GenericIOObject) {
			set(o, "capacity", n.capacity);
			set(o, "offset", n.offset);
			set(o, "numberofparents", n.parents.size());
			set(o, "numberofchildren", n.children.size());
		}
		for (Map.Entry<String, Object> e : n.fields.entrySet())
			set(o, e.getKey(), e.getValue());
		if (o instanceof MirrorObject) {
			Vector<MirrorGroupMember> group = new Vector<>();
			int status = MirrorObject.MM_MIRROR_ALL_PRESENT | MirrorObject.MM_MIRROR_OPERATIONAL
				| MirrorObject.MM_MIRROR_GROUP_IN_SYNC;
			for (Map.Entry<Integer, Byte> e : n.members.entrySet()) {
				MirrorGroupMember m = new MirrorGroupMember();
				m.remirrorpercentage = e.getValue();
				m.object = (GenericIOObject) make(nodes.get(e.getKey()));
				group.addElement(m);
				if (e.getValue() < 100)
					status = (status & ~MirrorObject.MM_MIRROR_GROUP_IN_SYNC) | MirrorObject.MM_MIRROR_REMIRRORING;
			}
			set(o, "groupmembers", group);
			set(o, "mirrorstatus", status);
		}
		if (o instanceof VolumeObject)
			set(o, "fsapp", make(nodes.get(n.fsapp)));
	}

	/** A real node made from a draft, under the given parent; the draft becomes the real object. */
	static Node adopt(GenericObject draft, Node parent, String... fields)
	{
		GenericIOObject d = (GenericIOObject) draft;
		Node n = add(d.getName(), 0, d.getType(), d.getClass(), d.getCapacity(), d.getOffset());
		n.status = REAL | (d.getStatus() & LOGICAL);
		Object creator = get(draft, "creator");
		if (creator != null)
			n.creator = ((GenericObject) creator).getHandle();
		for (String f : fields)
			n.fields.put(f, get(draft, f));
		link(parent, n);
		return n;
	}

	static List<Node> volumes(int fs)
	{
		List<Node> l = new ArrayList<>();
		for (Node n : nodes.values())
			if (n.type == IOObjectTypes.MM_VOLUME_OBJECT && n.fsapp == fs)
				l.add(n);
		return l;
	}

	static Node volume(int fs, String name, boolean must) throws MediaManagerException
	{
		for (Node n : volumes(fs))
			if (n.name.equals(name))
				return n;
		check(!must, MM_OBJECT_NOT_FOUND);
		return null;
	}

	static VolumeSegmentObject[] segments(Node v, int lp)
	{
		List<VolumeSegmentObject> l = new ArrayList<>();
		for (long[] s : v.segments) {
			if (lp >= 0 && s[0] != lp)
				continue;
			VolumeSegmentObject seg = new VolumeSegmentObject();
			set(seg, "volumename", v.name);
			set(seg, "startingunit", (int) s[1]);
			set(seg, "numberofunits", (int) s[2]);
			set(seg, "filesystemapp", make(nodes.get(v.fsapp)));
			set(seg, "logicalpartition", make(nodes.get((int) s[0])));
			l.add(seg);
		}
		return l.toArray(new VolumeSegmentObject[0]);
	}

	static VolumeConfigElement element(String name, int type, Object value)
	{
		VolumeConfigElement e = new VolumeConfigElement();
		set(e, "name", name);
		set(e, "description", name);
		set(e, "type", type);
		set(e, "attributes", VolumeConfigElement.ATTR_MODIFIABLE_ELEMENT);
		set(e, type > 0 ? "stringvalue" : type == VolumeConfigElement.TYPE_BOOLEAN ? "booleanvalue" : "intvalue", value);
		return e;
	}

	static Object config(int fs, Object info, String name, int blocksize, Integer volume)
	{
		int token = nextid++;
		VolumeConfigElement[] elements = {
			element("Volume Name", 15, name),
			element("Block Size (KB)", VolumeConfigElement.TYPE_INT, blocksize),
			element("Compression", VolumeConfigElement.TYPE_BOOLEAN, false) };
		for (VolumeConfigElement e : elements)
			set(e, "elementtoken", token);
		configs.put(token, new Object[] { elements, volume });
		set(info, "configinfotoken", token);
		set(info, "fsappid", fs);
		set(info, "configelements", elements);
		return info;
	}

	static VolumeConfigElement[] elements(int token) throws MediaManagerException
	{
		Object[] c = configs.get(token);
		check(c != null, MM_INVALID_OBJECT);
		return (VolumeConfigElement[]) c[0];
	}

	static void configure(Node v, VolumeConfigElement[] e)
	{
		if (e[0].getValue().length() > 0)
			v.name = e[0].getValue();
		v.fields.put("blocksize", Integer.parseInt(e[1].getValue()) * 1024);
	}

	// The native methods of MMNative.

	static void InitNativeMethods()
	{
	}

	static int RefreshObject(Object object) throws MediaManagerException
	{
		fill(node(object, -1), (GenericObject) object);
		return MM_OK;
	}

	static int[] ReturnMappingInfo(int id) throws MediaManagerException
	{
		Node n = node(id, -1);
		List<Integer> siblings = new ArrayList<>();
		for (int p : n.parents)
			for (int c : nodes.get(p).children)
				if (c != id && !siblings.contains(c))
					siblings.add(c);
		List<Integer> all = new ArrayList<>(List.of(n.parents.size(), siblings.size(), n.children.size()));
		all.addAll(n.parents);
		all.addAll(siblings);
		all.addAll(n.children);
		return all.stream().mapToInt(Integer::intValue).toArray();
	}

	static boolean ValidateID(int id)
	{
		return nodes.containsKey(id);
	}

	static Object FindObjectType(int classid, int type, Object after)
	{
		boolean past = after == null;
		for (Node n : nodes.values()) {
			if (!past)
				past = n.id == ((GenericObject) after).getHandle();
			else if (n.classid == classid && (n.type == type || (type == LOGICAL && (n.status & LOGICAL) != 0)))
				return make(n);
		}
		return null;
	}

	static Object ReturnObject(int id) throws MediaManagerException
	{
		return make(node(id, -1));
	}

	static int RegisterApplication(Object application)
	{
		ApplicationObject app = (ApplicationObject) application;
		Node n = add(app.getName(), ClassIDs.MM_APPLICATION_CLASS, app.getType(), ApplicationObject.class, 0, 0);
		n.status = GenericObject.MM_OBJECT_ACTIVATED | GenericObject.MM_OBJECT_REGISTERED;
		n.fields.put("nlmfilename", "JAVA");
		n.fields.put("nlmdescription", app.getName());
		n.fields.put("identifier", app.getIdentifier());
		n.creator = n.id;
		fill(n, app);
		return n.id;
	}

	static int UnregisterApplication(int application) throws MediaManagerException
	{
		Node n = nodes.get(application);
		check(n != null && n.kind == ApplicationObject.class, MM_INVALID_APPLICATION);
		remove(n);
		return MM_OK;
	}

	static void InitializePartitionTable(int media, int application) throws MediaManagerException
	{
		Node m = node(media, IOObjectTypes.MM_MEDIA_OBJECT);
		check(nodes.containsKey(application), MM_INVALID_APPLICATION);
		for (int p : new ArrayList<>(m.children))
			removeTree(nodes.get(p));
	}

	static void removeTree(Node n)
	{
		for (int c : new ArrayList<>(n.children))
			if (nodes.containsKey(c))
				removeTree(nodes.get(c));
		remove(n);
	}

	static Object ReturnPartitionTableInfo(int media) throws MediaManagerException
	{
		Node m = node(media, IOObjectTypes.MM_MEDIA_OBJECT);
		Vector<PartitionElement> elements = new Vector<>();
		for (int id : m.children) {
			Node p = nodes.get(id);
			PartitionElement e = new PartitionElement();
			set(e, "partitionname", p.name);
			set(e, "beginningunit", (int) p.offset);
			set(e, "numberofunits", (int) p.capacity);
			elements.addElement(e);
		}
		PartitionTableInfo info = new PartitionTableInfo();
		set(info, "alignment", 1);
		set(info, "areastart", 0);
		set(info, "arealength", (int) m.capacity);
		set(info, "partitioncount", elements.size());
		set(info, "partitioninfo", elements);
		return info;
	}

	static int CreatePartition(int parent, Object draft) throws MediaManagerException
	{
		Node m = node(parent, IOObjectTypes.MM_MEDIA_OBJECT);
		GenericIOObject d = (GenericIOObject) draft;
		for (int id : m.children) {
			Node p = nodes.get(id);
			check(d.getOffset() + d.getCapacity() <= p.offset || p.offset + p.capacity <= d.getOffset(), MM_PARAMETER_ERROR);
		}
		fill(adopt(d, m, "partitiontype", "physicalcapacity"), d);
		return MM_OK;
	}

	static int CreateHotfix(int parent, Object draft) throws MediaManagerException
	{
		Node p = node(parent, IOObjectTypes.MM_PARTITION_OBJECT);
		check(p.children.isEmpty(), MM_RESERVATION_CONFLICT);
		p.status &= ~LOGICAL;
		Node n = adopt((GenericObject) draft, p, "hotfixidentifier", "numberofsystemblocks", "numberofavailableblocks");
		n.fields.put("numberoftotalblocks", (int) n.fields.get("numberofsystemblocks") + (int) n.fields.get("numberofavailableblocks"));
		fill(n, (GenericObject) draft);
		return MM_OK;
	}

	static int CreateMirror(int parent, Object mirror) throws MediaManagerException
	{
		Node h = node(parent, IOObjectTypes.MM_HOTFIX_OBJECT);
		check(h.children.isEmpty(), MM_RESERVATION_CONFLICT);
		Node n = add("Mirror Object", 0, IOObjectTypes.MM_MIRROR_OBJECT, MirrorObject.class, h.capacity, 0);
		n.status = REAL | LOGICAL;
		n.creator = h.creator;
		n.members.put(h.id, (byte) 100);
		n.fields.put("mirroridentifier", (int) System.currentTimeMillis());
		link(h, n);
		fill(n, (GenericObject) mirror);
		return MM_OK;
	}

	static void DeletePartition(Object partition, Object application) throws MediaManagerException
	{
		Node p = node(partition, IOObjectTypes.MM_PARTITION_OBJECT);
		check(p.children.isEmpty(), MM_RESERVATION_CONFLICT);
		remove(p);
	}

	static void DeleteHotfix(Object hotfix, Object application) throws MediaManagerException
	{
		Node h = node(hotfix, IOObjectTypes.MM_HOTFIX_OBJECT);
		check(h.children.isEmpty(), MM_RESERVATION_CONFLICT);
		nodes.get(h.parents.get(0)).status |= LOGICAL;
		remove(h);
	}

	static void DeleteMirror(Object mirror, Object application) throws MediaManagerException
	{
		Node m = node(mirror, IOObjectTypes.MM_MIRROR_OBJECT);
		check(m.children.isEmpty(), MM_RESERVATION_CONFLICT);
		remove(m);
	}

	static void ScanForVolumes(int fs) throws MediaManagerException
	{
		node(fs, ApplicationTypes.MM_FILE_SYSTEM_APPLICATION);
	}

	static boolean MountCheck(int fs, String name, boolean unicode) throws MediaManagerException
	{
		Node v = volume(fs, name, false);
		return v != null && v.mounted;
	}

	static void MountVolume(int fs, String name) throws MediaManagerException
	{
		volume(fs, name, true).mounted = true;
	}

	static void DismountVolume(int fs, String name) throws MediaManagerException
	{
		volume(fs, name, true).mounted = false;
	}

	static void DeleteVolume(int fs, String name) throws MediaManagerException
	{
		Node v = volume(fs, name, true);
		check(!v.mounted, MM_RESERVATION_CONFLICT);
		remove(v);
	}

	static void ExtendVolume(int fs, String name, int partition, long start, long size) throws MediaManagerException
	{
		Node v = volume(fs, name, true);
		Node lp = node(partition, -1);
		check((lp.status & LOGICAL) != 0 && start + size <= lp.capacity, MM_PARAMETER_ERROR);
		v.segments.add(new long[] { partition, start, size });
		v.capacity += size;
		v.fields.put("numberofblocks", v.capacity);
		if (!v.parents.contains(partition))
			link(lp, v);
	}

	static Object[] ReturnVolumes(int fs)
	{
		List<VolumeObject> l = new ArrayList<>();
		for (Node v : volumes(fs))
			l.add((VolumeObject) make(v));
		return l.toArray(new VolumeObject[0]);
	}

	static Object ReturnVolume(int fs, Object name, boolean unicode) throws MediaManagerException
	{
		Node v = volume(fs, (String) name, false);
		return v == null ? null : make(v);
	}

	static void ForceMirrorGroupInSync(int group) throws MediaManagerException
	{
		node(group, IOObjectTypes.MM_MIRROR_OBJECT).members.replaceAll((k, v) -> (byte) 100);
	}

	static void RemirrorGroup(int group) throws MediaManagerException
	{
		Node g = node(group, IOObjectTypes.MM_MIRROR_OBJECT);
		int first = g.members.keySet().iterator().next();
		g.members.replaceAll((k, v) -> k == first ? v : (byte) 0);
	}

	static void AddMirrorToMirrorGroup(Object mirror, int group, int mode) throws MediaManagerException
	{
		Node m = node(mirror, IOObjectTypes.MM_MIRROR_OBJECT), g = node(group, IOObjectTypes.MM_MIRROR_OBJECT);
		check(m != g && m.children.isEmpty() && m.members.size() == 1 && g.members.size() < 8, MM_PARAMETER_ERROR);
		int h = m.parents.get(0);
		remove(m);
		g.members.put(h, (byte) 0);
		g.capacity = Math.min(g.capacity, m.capacity);
		link(nodes.get(h), g);
	}

	static void RemoveMemberFromMirrorGroup(int member) throws MediaManagerException
	{
		Node h = node(member, IOObjectTypes.MM_HOTFIX_OBJECT);
		check(!h.children.isEmpty(), MM_INVALID_OBJECT);
		Node g = nodes.get(h.children.get(0));
		check(g.members.size() > 1, MM_PARAMETER_ERROR);
		g.members.remove(h.id);
		h.children.clear();
		g.parents.remove((Integer) h.id);
	}

	static void ModifyVolume(int fs, int token) throws MediaManagerException
	{
		Integer volume = (Integer) configs.get(token)[1];
		check(volume != null, MM_INVALID_OBJECT);
		configure(node((int) volume, IOObjectTypes.MM_VOLUME_OBJECT), elements(token));
	}

	static void CreateVolume(int fs, int token, int partition, long start, long blocks, Object volume)
		throws MediaManagerException
	{
		VolumeConfigElement[] e = elements(token);
		String name = e[0].getValue().length() > 0 ? e[0].getValue() : ((GenericObject) volume).getName();
		Node lp = node(partition, -1);
		check((lp.status & LOGICAL) != 0 && start + blocks <= lp.capacity, MM_PARAMETER_ERROR);
		check(volume(fs, name, false) == null, MM_PARAMETER_ERROR);
		Node v = add(name, 0, IOObjectTypes.MM_VOLUME_OBJECT, VolumeObject.class, blocks, start);
		v.fsapp = fs;
		v.creator = fs;
		v.segments.add(new long[] { partition, start, blocks });
		v.fields.put("numberofblocks", blocks);
		v.fields.put("unitsize", 512);
		configure(v, e);
		link(lp, v);
		fill(v, (GenericObject) volume);
	}

	static Object GetVolumeInfo(int fs, String name, boolean unicode, Object info) throws MediaManagerException
	{
		Node v = volume(fs, name, true);
		return config(fs, info, v.name, (int) v.fields.get("blocksize") / 1024, v.id);
	}

	static Object GetConfigInfo(int fs, int partition, Object info) throws MediaManagerException
	{
		check((node(partition, -1).status & LOGICAL) != 0, MM_INVALID_OBJECT);
		return config(fs, info, "", 64, null);
	}

	static void ReleaseConfigInfo(int fs, int token)
	{
		configs.remove(token);
	}

	static void SetConfigInfoElement(Object element) throws MediaManagerException
	{
		elements((int) get(element, "elementtoken"));
	}

	static Object[] GetSegments(int fs, String name, boolean unicode) throws MediaManagerException
	{
		return segments(volume(fs, name, true), -1);
	}

	static Object[] GetVolumeSegments(int partition) throws MediaManagerException
	{
		node(partition, -1);
		List<VolumeSegmentObject> l = new ArrayList<>();
		for (Node v : nodes.values())
			if (v.type == IOObjectTypes.MM_VOLUME_OBJECT)
				l.addAll(List.of(segments(v, partition)));
		return l.toArray(new VolumeSegmentObject[0]);
	}
}
