/*
 * Supplies the console's display icons and display names for objects in a directory namespace. A
 * view's root gets an icon named after the view. An entry flagged as an alias or a partition gets
 * its type's icon with a marker image placed to its right; concatImages builds that icon once, and
 * imageCache keeps it under the type name plus a suffix. Other entries load their type's icon
 * directly. Display names have the backslash dropped wherever it escapes a dot.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.security.InvalidParameterException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NDSNamespaceSnapins implements DisplayIconSnapin, DisplayNameSnapin
{
	private Shell shell;

	/**
	 * Holds only composed alias and partition icons, keyed like "Useralias" or "Userpartition", so
	 * each pair is built once and reused.
	 */
	private Hashtable imageCache = new Hashtable(10);

	/**
	 * DisplayIconSnapin method used to specify the icon for the root
	 * object of a view.
	 */ 
	public Icon getDisplayIcon( String namespaceName, String viewName)
	{
		String gifName = "";

		gifName = viewName + ".gif";

		return uicommon.getImageIcon( gifName);
	}

	//for each alias and partition with a different icon create an icon once
	//and cache it so it is not composed again every time
	public Icon getDisplayIcon(ObjectEntry entry)
	{
		String entryName = entry.getObjectType().getName();

		ImageIcon icon = null;
		try
		{
			long flags = entry.getObjectFlags();

			// Alias is tested first, so an entry flagged as both an alias and a partition gets the
			// alias icon.
			if(ObjectFlags.isAlias(flags))
			{
					String key = entryName + "alias";

					icon = (ImageIcon)imageCache.get(key);

					if(icon == null)
					{
						Image beneathImg = uicommon.getCachedImage(entryName + ".gif");
					    Image img = concatImages(beneathImg, uicommon.getCachedImage("Alias.gif"));

						icon = new ImageIcon(img);
						imageCache.put(key, icon);
					}
			}
		    else if(ObjectFlags.isPartition(flags))
			{
					String key = entryName + "partition";

					icon = (ImageIcon)imageCache.get(key);

					if(icon == null)
					{
						Image beneathImg = uicommon.getCachedImage(entryName + ".gif");
					    Image img = concatImages(beneathImg, uicommon.getCachedImage("Partition.gif"));
						
						icon = new ImageIcon(img);
						imageCache.put(key, icon);
					}
			}
			else
			{
				icon = uicommon.getImageIcon( entryName + ".gif");
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
			Thread.dumpStack();
		}

		// Covers both a failed composition and a type with no icon of its own.
		if(icon == null)
			icon = uicommon.getImageIcon("UnknownType.gif");

		return icon;
	}

	public boolean doesIconChangePerEntry( ObjectType type)
	{
		// True because two entries of the same type can show different icons when only one of them
		// carries the alias or partition flag.
		return true;  
	}

	public String getSnapinName()
	{
		return NDSCommonSnapins.getString( "s9");
	}

	public String getSnapinDescription()
	{
		return NDSCommonSnapins.getString( "s10");
	}

	public boolean initSnapin( InitSnapinInfo initSnapinInfo)
	{
		this.shell = initSnapinInfo.getShell();

		return true;
	}

	public String getDisplayName( String namespaceName, String viewName)
	{
		return viewName;
	}

	public String getDisplayName(ObjectEntry entry)
	{
		String entryName = entry.getName();
		String filteredDisplayName = removeEscapeBeforeDot(entryName);
		return(filteredDisplayName);
	}

	public void shutdownSnapin()
	{
	}

	//removes the backslash that escapes a dot in the name
    private String removeEscapeBeforeDot(String returnName)
	{
		// Names with no dot are returned unchanged, since no escape needs removing.
		if(returnName.length() != 0 && returnName.indexOf(".") != -1)
		{
			int index1 = 0;
			int index2 = 0;
			StringBuffer temp = new StringBuffer("");
			// Stops before a trailing backslash, because there is no following character to check;
			// the final append keeps that backslash. For example, a\.b gives "a", then ".b", then
			// "a.b".
			while((index1 = returnName.indexOf("\\", index2)) != -1 && index1 < (returnName.length() - 1))
			{
				if(index1 != 0)
					temp.append(returnName.substring(index2, index1));

				// Skips only the backslash, so the escaped dot is copied by the next substring.
				if(returnName.charAt(index1 + 1) == '.')
					index2 = index1+1;
				else
				{
					//keep other escapes and continue after the backslash
					temp.append("\\");
					index2 = index1+1;
				}
			}
			temp.append(returnName.substring(index2));
			return temp.toString();
		}
		else
			return returnName;
	}

	private Image concatImages(Image beneathImg, Image topImg)
	{
		try
        {
            int c1ImgHeight = beneathImg.getHeight(io);
            int c2ImgHeight = topImg.getHeight(io);
            int c1ImgWidth = beneathImg.getWidth(io);
            int c2ImgWidth = topImg.getWidth(io);
            
            // The result is as wide as both images together and as tall as the taller one. Pixels
            // left uncovered stay zero, which is fully transparent in the default RGB model.
            final int maxHeight = Math.max(c1ImgHeight, c2ImgHeight);
            final int totalWidth = (c1ImgWidth + c2ImgWidth);
            int allPixels[] = new int[totalWidth * maxHeight];
            
            PixelGrabber c1GrabbedPixels = new PixelGrabber(beneathImg, 0, 0, c1ImgWidth, c1ImgHeight, true);
            c1GrabbedPixels.grabPixels();
            
            PixelGrabber c2GrabbedPixels = new PixelGrabber(topImg, 0, 0, c2ImgWidth, c2ImgHeight, true);
            c2GrabbedPixels.grabPixels();

            int srcOffset = 0;
            // Vertically centres the first image. For a 16x16 image beside an 8x10 one, maxHeight
            // is 16, and this offset is round(0/2)*24 = 0.
            int destOffset = Math.round((maxHeight - c1ImgHeight) / 2.0f)*totalWidth; //add offset so image is center
            int imgHeight = c1ImgHeight;

            //copy c1 to all pixels with offset
            int[] pixels = (int[])c1GrabbedPixels.getPixels();
            while (imgHeight-- > 0)
            {
                System.arraycopy(pixels, srcOffset, allPixels, destOffset, c1ImgWidth);
                srcOffset += c1ImgWidth;
                destOffset += totalWidth;
            }

            srcOffset = 0;
            // For the same example, the 10-high marker starts round(6/2.0) = 3 rows down, at 3*24
            // + 16 = 88.
            destOffset = Math.round((maxHeight - c2ImgHeight) / 2.0f)*totalWidth + c1ImgWidth; //add offset so image is center and offset by width of c1
            imgHeight = c2ImgHeight;

            //copy c2 to all pixels with offset
            pixels = (int[])c2GrabbedPixels.getPixels();
            while (imgHeight-- > 0)
            {
                System.arraycopy(pixels, srcOffset, allPixels, destOffset, c2ImgWidth);
                srcOffset += c2ImgWidth;
                destOffset += totalWidth;
            }

            MemoryImageSource img = new MemoryImageSource(totalWidth, maxHeight, allPixels, 0, totalWidth);
            return Toolkit.getDefaultToolkit().createImage(img);
        }
		catch(Exception e)
		{
			System.out.println(e);
			return null;
		}
	}

	/**
	 * Paints img centred onto the folder image. An img as wide or as tall as the folder throws,
	 * and the catch below turns that into null.
	 */
	private Image createFolderImage(Image img) //pre condition must be smaller width/height to create centered icon
	{
		try
		{
			Image baseImg = uicommon.getCachedImage("folder.gif");

			int baseImgWidth = baseImg.getWidth(io);
			int baseImgHeight = baseImg.getHeight(io);
			int imgWidth = img.getWidth(io);
			int imgHeight = img.getHeight(io);

			if(imgWidth >= baseImgWidth  || imgHeight >= baseImgHeight)
			{
				throw new InvalidParameterException();
			}

			PixelGrabber baseImgGrabbedPixels = new PixelGrabber(baseImg, 0, 0, baseImgWidth, baseImgHeight, true);
            baseImgGrabbedPixels.grabPixels();
            int[] baseImgPixels = (int[])baseImgGrabbedPixels.getPixels();

			PixelGrabber imgGrabbedPixels = new PixelGrabber(img, 0, 0, imgWidth, imgHeight, true);
            imgGrabbedPixels.grabPixels();

			DirectColorModel cm = (DirectColorModel) imgGrabbedPixels.getColorModel();
			// For a 16x16 folder and a 10x8 img, this is round(8/2.0)*16 + round(6/2.0) = 4*16 + 3
			// = 67.
			int offset = Math.round((baseImgHeight - imgHeight) / 2.0f)*baseImgWidth + Math.round((baseImgWidth - imgWidth) / 2.0f); //add offset so image is center

			int[] pixels = (int[])imgGrabbedPixels.getPixels();

	        // The inner loop advances i through one source row, while offset moves one full folder
	        // row each pass.
	        for (int i = 0, length = pixels.length; i < length; offset += baseImgWidth)
			{
				for(int j = 0; j < imgWidth; j++)
				{
					int pixel = pixels[i++];
					int alpha = cm.getAlpha(pixel);
					// Fully transparent source pixels leave the folder visible beneath them.
					if(alpha > 0)
						baseImgPixels[offset+j] = pixel;
				}
			}

			MemoryImageSource finalImg = new MemoryImageSource(baseImgWidth, baseImgHeight, baseImgPixels, 0, baseImgWidth);

			return Toolkit.getDefaultToolkit().createImage(finalImg);
		}
		catch(Exception e)
		{
			System.out.println(e);
			Thread.dumpStack();
			return null;
		}
	}
	
	/**
	 * Passed to every width, height and pixel query in this class.
	 */
	static final DummyImageObserver io = new DummyImageObserver();
}
