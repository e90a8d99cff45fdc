/*
 * Describes a Media Manager adapter as an I/O object with no parent and zero capacity, under which
 * device objects are made. The public constructor stores the names and slot, takes a descending
 * adapter number from a class-wide counter, picks a random driver id, and sets every port,
 * interrupt, DMA and memory pair to -1. Each accessor first calls validateObject and then returns
 * the stored value, and makeItSo never builds anything.
 */
package com.novell.service.mediamanager;

import java.util.Random;

/**
 *
 * The NetWare Media Manager Adapter I/O Object. Device objects are created
 * with an adapter object as their parent.
 *
 */
public class AdapterObject extends GenericIOObject  {
    /**
     * The counter is shared by all adapters rather than held per instance, and the no-argument
     * constructor leaves it unchanged.
     */
    private static int instancenumber = -1;
    private String systemname;
    private String drivername;
    private int adapternumber;
    private int adapterstatus;
    private int assigneddriverid;
    private int sharingflags;
    private int slot;
    private int bustag;
    /**
     * Each resource array holds two entries, and the public constructor sets both to -1.
     */
    private int[] port = new int[2];
    private int[] portrange = new int[2];
    private int[] interruptline = new int[2];
    private int[] dmachannel = new int[2];
    private long[] memoryaddress = new long[2];
    private long[] memoryrange = new long[2];
    private long[] linearmemory = new long[2];
    GenericObject subsystem;
    AdapterObject() {
    }
    public AdapterObject(String name, String driver, int slot, ApplicationObject ao) {
        super(name, MM_ADAPTER_OBJECT, 0, 0, null, ao);
        Random r = new Random();
        this.systemname = new String(name);
        this.drivername = new String(driver);
        // Post-decrement hands out the current value and then lowers the counter, so the first
        // adapter gets -1, the second -2, and so on.
        this.adapternumber = instancenumber--;
        // Masking with 0xFFF keeps only the low 12 bits, so the id lies in 0..4095 even when
        // nextInt is negative.
        this.assigneddriverid = 0xFFF & r.nextInt();
        this.slot = slot;
        port[0] = -1;
        portrange[0] = -1;
        port[1] = -1;
        portrange[1] = -1;
        interruptline[0] = -1;
        interruptline[1] = -1;
        dmachannel[0] = -1;
        dmachannel[1] = -1;
        bustag = -1;
        memoryaddress[0] = -1;
        memoryrange[0] = -1;
        memoryaddress[1] = -1;
        memoryrange[1] = -1;
        linearmemory[0] = -1;
        linearmemory[1] = -1;
    }
    public String getDriverName() {
        this.validateObject();
        return new String(this.drivername);
    }
    public String getSystemName() {
        this.validateObject();
        return new String(this.systemname);
    }
    public int getAdapterNumber() {
        this.validateObject();
        return(this.adapternumber);
    }
    public int getAdapterStatus() {
        this.validateObject();
        return(this.adapterstatus);
    }
    public int getAssignedID() {
        this.validateObject();
        return(this.assigneddriverid);
    }
    int getSharingFlags() {
        this.validateObject();
        return(this.sharingflags);
    }
    public int getSlot() {
        this.validateObject();
        return(this.slot);
    }
    /**
     * Returns the field's own array rather than a copy, so writes through it change this adapter's
     * values; the other array getters work the same way.
     */
    public int[] getPorts() {
        this.validateObject();
        return(this.port);
    }
    public int[] getPortRanges() {
        this.validateObject();
        return(this.portrange);
    }
    public int[] getInterruptLine() {
        this.validateObject();
        return(this.interruptline);
    }
    public int[] getDMAChannel() {
        this.validateObject();
        return(this.dmachannel);
    }
    public long[] getMemoryAddresses() {
        this.validateObject();
        return(this.memoryaddress);
    }
    public long[] getMemoryRanges() {
        this.validateObject();
        return(this.memoryrange);
    }
    public long[] getLinearMemory() {
        this.validateObject();
        return(this.linearmemory);
    }
    public int getBusTag() {
        this.validateObject();
        return(this.bustag);
    }
    public GenericObject getSubsystem() {
        this.validateObject();
        return(this.subsystem);}
    public void makeItSo()
        throws InvalidObjectException {
        // Adapters cannot be made: once validation passes, this always throws, naming the object.
        this.validateObject();
        throw (new InvalidObjectException(getName() + " can not be made."));
    }
}
