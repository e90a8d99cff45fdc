package com.novell.service.nds.net;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.NInputStream;
import com.novell.java.io.NoSubordinateAccessException;
import com.novell.java.io.RandomAccess;
import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.calls.NativeDeviceAccessor;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsStream;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetMemory;
import com.novell.service.session.net.NetService;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * NetStream defines a <code>DataAccessable</code> and serializable stream which is
 * contained and accessed through a <code>NetAttributeValue</code>.
 *
 */
public final class NetStream
   extends NdsStream
   implements NetAttributeValue, DataAccessable, Serializable
{
   /**
    * Constructor.
    * @param session   NetWare session responsible for the stream represented.
    * @param objName   Object name containing the stream attribute.
    * @param attrName  Attribute name containing the stream.
    *
    * @exception NSIException
    */
   protected NetStream(Session session, String objName, String attrName) throws NSIException
   {
      // Passes a null input stream, so transferStreamToWriteBytes has nothing to copy for a stream
      // built this way.
      this(session, objName, attrName, null);
   }

   /**
    * Constructor which takes an InputStream whose data is later written to the
    * stream by transferStreamToWriteBytes().
    * @param session The session to use
    * @param objName name of the object containing the stream
    * @param attrName name of the attribute to receive the stream
    * @param stream data to populate the stream with.
    *
    * @exception NSIException
    */
   private NetStream(Session session, String objName, String attrName, InputStream stream) throws NSIException
   {
      super();
      try{
         this.initialized = true;
         this.session = session;
         // The session must provide a NetService under serviceKey. A SessionException is rethrown
         // as an NSIException with the original as root cause.
         this.service = (NetService) session.getService(serviceKey);
         this.objectName = objName;
         this.attrName = attrName;
         // Held until transferStreamToWriteBytes copies it. bufferSize keeps its default of 4096
         // here.
         this.streamToWrite = stream;
      }
      catch(SessionException se){
         NSIException e = new NSIException();
         e.setRootCause(se);
         throw e;
      }
   }

   /**
    * Connection state is copied only from another NetStream. Any other source leaves the copy
    * uninitialized, so openStream throws until initialize is called.
    */
   protected NetStream(NdsStream str) throws NSIException
   {
      super(str);
      if(str instanceof NetStream){
         this.initialized = true;
         NetStream netStrm = (NetStream) str;
         this.session = netStrm.session;
         this.service = netStrm.service;
         this.objectName = netStrm.objectName;
         this.attrName = netStrm.attrName;
         this.bufferSize = netStrm.bufferSize;
      }
      else
         this.initialized = false;
   }

   /**
    * Points this stream at a new object and attribute. bufSize is the chunk size used by
    * transferStreamToWriteBytes and must be positive.
    */
   public void initialize(Session session, String objName, String attrName, int bufSize)
       throws NSIException
   {
      try{
         this.initialized = true;
         this.session = session;
         this.service = (NetService) session.getService(serviceKey);
         this.objectName = objName;
         this.attrName = attrName;
         this.bufferSize = bufSize;
      }
      catch(SessionException se){
         NSIException e = new NSIException();
         e.setRootCause(se);
         throw e;
      }
   }

   /**
    * Returns a NetMemory block representing this NetValue.
    * @return  <code>null</code>.
    */
   public NetMemory toCStruct()
   {
      return null;
   }  // toCStruct (cstruct)

   /**
    * Returns a byte array representing this NetValue.
    * @return  <code>null</code>.
    *
    * @exception NSIException
    */
   public byte[] toByte() throws NSIException
   {
      return null;
   }

   public Object clone()
   {
      // The copy shares the same session and service instances as this stream.
      return new NetStream(this);
   }

   /**
    * @param mode
    *
    * @return An instance of the default implementation of NativeDeviceAccessor for
    *         this stream.
    *
    * @exception NSIException if the stream is not initialized or cannot be opened.
    */
   public DataAccessor openStream(int mode) throws NSIException
   {
      // Without a session, service and names there is nothing to open.
      if(!initialized)
         throw new NSIException();
         
      NWInteger handle = new NWInteger(0);
      /* Map the requested mode to the service open mode */
      int modeFlag = 1;
      // Only 1, 2 and 3 are passed through; any other mode falls back to 1.
      if(mode == 1) modeFlag = 1;
      if(mode == 2) modeFlag = 2;
      if(mode == 3) modeFlag = 3;
      try
      {
         // On success the service fills handle, and the returned accessor reads and writes through
         // that handle.
         service.openStream(objectName, attrName, modeFlag, handle);
         return new NativeDeviceAccessor(handle.getValue(), session);
      }
      catch(NSIException e)
      {
         // Only code -602 leads to creating the attribute. Any other code is rethrown unchanged,
         // because sibling catch clauses do not catch it.
         try
         {
            /* The stream attribute does not exist yet; create it */
            if(e.getCCode() == -602)
            {
               createStreamAttribute(modeFlag, handle);
               return new NativeDeviceAccessor(handle.getValue(), session);
            }
            else throw e;
         }
         catch(IOException ie)
         {
            NSIException se = new NSIException();
            se.setRootCause(ie);
            throw se;
         }
      }
      catch(SessionException se)
      {
         NSIException e = new NSIException();
         e.setRootCause(se);
         throw e;
      }
      catch(IOException ioe)
      {
         NSIException e = new NSIException();
         e.setRootCause(ioe);
         throw e;
      }
   } // openStream(int)

   /* Adds the stream attribute to the object and opens it. */
   private void createStreamAttribute(int mode, NWInteger handle) throws NSIException
   {
      // The buffer and the iteration handle below are both created with 9.
      NetBuffer getBuffer = new NetBuffer(service);
      getBuffer.initBuf(9);
      getBuffer.putChange(2, attrName);
      // Adds the attribute under this stream's syntax with no initial value; the content is
      // written later through the opened handle.
      getBuffer.putAttributeValue(getNdsSyntaxId(), null);
      NetIterationHandle iter = new NetIterationHandle(service, 9);
      try{
         // The attribute must exist before openStream can return a handle for it, so the modify
         // has to run first.
         service.modifyObject(objectName, iter, false, getBuffer.getHandle());
         service.openStream(objectName, attrName, mode, handle);
      }
      catch(SessionException e){
         NSIException se = new NSIException();
         se.setRootCause(e);
         throw se;
      }
   }

   /**
    * @param mode Not used.
    * @param obj An Integer holding the open mode.
    *
    * @return An instance of the default implementation of NativeDeviceAccessor for
    *         this stream.
    *
    * @exception NSIException if obj is not an Integer or the stream cannot be opened.
    */
   public DataAccessor openStream(int mode, Object obj) throws NSIException
   {
      // The mode parameter is ignored; the Integer in obj is the mode. A null or non-Integer obj
      // throws.
      if(obj instanceof Integer)
      {
         int type = ((Integer) obj).intValue();
         return openStream(type);
      }
      throw new NSIException();
   } // openStream(int,Object)

   /**
    * @param name Not valid for a stream.
    * @param mode Not valid for a stream.
    *
    * @return Not valid for a stream.
    *
    * @exception NoSubordinateAccessException a stream cannot contain other streams.
    * @exception IOException if the stream is unavailable for any reason.
    */
   public DataAccessor openStream(String name, int mode) throws java.io.IOException
   {
      throw new NoSubordinateAccessException();
   } // openStream(String,int)

   /**
    * @param name Not valid for a stream.
    * @param mode Not valid for a stream.
    * @param obj Not valid for a stream.
    *
    * @return Not valid for a stream.
    *
    * @exception NoSubordinateAccessException a stream cannot contain other streams.
    * @exception IOException if the stream is unavailable for any reason.
    */
   public DataAccessor openStream(String name, int mode, Object obj) throws java.io.IOException
   {
      throw new NoSubordinateAccessException();
   } // openStream(String,int,Object)

   /**
    * @return An InputStream to the DataAccessor returned from openStream()
    * @exception IOException
    */
   public java.io.InputStream getInputStream() throws java.io.IOException
   {
      // The returned stream reads through the accessor from this object's openStream.
      return new NInputStream(this);
   }  // getInputStream

   /**
    * Returns true.  Streams support random access at the device level.
    * @return  true.
    */
   public boolean supportsRandomAccess()
   {
      return true;
   }  // supportsRandomAccess()

   /**
    * Returns false.  A stream cannot contain other streams.
    * @return  false.
    */
   public boolean supportsSubordinateRandomAccess()
   {
      return false;
   }  // supportsSubordinateRandomAccess()

   /**
    * Returns true.  Streams support sequential access at a device level.
    * @return  true.
    */
   public boolean supportsInputStream()
   {
      return true;
   }  // supportsInputStream()

   /**
    * Returns true.  Streams support sequential access at a device level.
    * @return  true.
    */
   public boolean supportsOutputStream()
   {
      return true;
   }  // supportsOutputStream()

   /**
    * Returns false.  A stream cannot contain other streams.
    * @return  false.
    */
   public boolean supportsSubordinateInputStream()
   {
      return false;
   }  // supportsSubordinateInputStream()

   /**
    * Returns false.  A stream cannot contain other streams.
    * @return  false.
    */
   public boolean supportsSubordinateOutputStream()
   {
      return false;
   }  // supportsSubordinateOutputStream()

   /**
    * Writes the data of the stream given at construction into this stream.
    */
   public void transferStreamToWriteBytes() throws IOException
   {
      // Streams created without input data have nothing to transfer.
      if (streamToWrite == null) {
         // No input stream to transfer
         return;
      }

      InputStream in = null;
      RandomAccess raf = null;
      boolean exceptionStatus = false;
      try {
         in = streamToWrite;
         raf = new RandomAccess(this);
         byte[] buf = new byte[bufferSize];
         int read = 0;
         // Truncating first means a shorter new value leaves none of the old trailing bytes
         // behind.
         raf.setLength(0L);  // We want to overwrite the existing contents
         // Copies in chunks of at most bufferSize bytes until read returns -1. For example, 10000
         // bytes with 4096 take three writes: 4096, 4096 and 1808.
         while ((read = in.read(buf)) != -1) {
            raf.write(buf, 0, read);
         }
      }
      catch (IOException e) {
         // Marks that an exception is already propagating, so a failing close in finally does not
         // replace it.
         exceptionStatus = true;
         throw e;
      }
      finally {
         try {
            // The input stream given at construction is closed here, so its data can be
            // transferred only once.
            if (in != null) {
               in.close();
            }
            if (raf != null) {
               raf.close();
            }
         }
         catch (IOException ioe) {
            // If any exception is already being thrown, don't throw anything else
            if (exceptionStatus == false) {
               throw ioe;
            }
         }
      }
      // transferStreamToWriteBytes()

   }

   /** The flag, if set true, indicates that this stream attribute has been initialized. */
   protected boolean initialized = false;
   /** The object name. */
   protected String objectName;
   /** The attribute name. */
   protected String attrName;
   /** The session instance. */
   protected Session session;
   /** The NetService instance */
   protected NetService service;

   /**
    * Default chunk size for transfers; initialize and the copy constructor overwrite it.
    */
   protected int bufferSize = 4096;

   final static private String serviceKey = "com.novell.service.session.net.BasicNetService.1039844522";

}
