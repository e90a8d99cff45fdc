/*
 * Stand-in for the directory client's value of syntax 15 (Path).
 */
package com.novell.service.nds;

import com.novell.service.nds.net.NetAttributeValue;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NdsPath extends NdsCompositeValue
{
    private final static boolean ci = true;
    private static String[] compositeIds = { "nameSpaceType", "volumeName", "path" };

    protected long nameSpaceType;
    protected String volumeName;
    protected String path;

    public NdsPath(long nameSpaceType, String volumeName, String path)
    {
        super("Path", 15, 1);
        this.nameSpaceType = nameSpaceType;
        this.volumeName = volumeName;
        this.path = path;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsPath(String name, long nameSpaceType, String volumeName, String path)
    {
        this(nameSpaceType, volumeName, path);
        this.name = name;
    }

    public long getNameSpaceType()
    {
        return nameSpaceType;
    }

    public String getVolumeName()
    {
        return volumeName;
    }

    public String getPath()
    {
        return path;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsPath)) {
            return false;
        }
        NdsPath o = (NdsPath)obj;
        return this.nameSpaceType == o.nameSpaceType && (ci ? equalsIgnoreCase(this.volumeName, o.volumeName) : String.valueOf(this.volumeName).equals(String.valueOf(o.volumeName))) && (ci ? equalsIgnoreCase(this.path, o.path) : String.valueOf(this.path).equals(String.valueOf(o.path)));
    }

    public SchemaValue getValue(String name)
    {
        if (name.equalsIgnoreCase("nameSpaceType")) {
            return new NdsInteger("nameSpaceType", this.nameSpaceType);
        }
        if (name.equalsIgnoreCase("volumeName")) {
            return new NdsCaseIgnoreString("volumeName", this.volumeName);
        }
        if (name.equalsIgnoreCase("path")) {
            return new NdsCaseIgnoreString("path", this.path);
        }
        return null;
    }

    String[] compositeIds()
    {
        return compositeIds;
    }

    public String toString()
    {
        return String.valueOf(this.nameSpaceType) + ";" + String.valueOf(this.volumeName) + ";" + String.valueOf(this.path);
    }
}
