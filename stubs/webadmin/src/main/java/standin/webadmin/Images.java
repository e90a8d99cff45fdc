/*
 * Stands in for the artwork of the host web admin framework and the plug-in (not in the
 * repository): serves an image file of the web root when there is one, else draws a placeholder
 * (a grey button with the file's name, e.g. "next" for next.gif) in the requested format.
 */
package standin.webadmin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Images extends HttpServlet
{
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		String path = req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo());
		String real = getServletContext().getRealPath(path);
		String format = path.endsWith(".png") ? "png" : "gif";
		resp.setContentType("image/" + format);
		if (real != null && new File(real).isFile())
		{
			Files.copy(new File(real).toPath(), resp.getOutputStream());
			return;
		}
		String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
		int width = Math.max(16, metrics.stringWidth(name) + 8);
		BufferedImage image = new BufferedImage(width, 18, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xdddddd));
		g.fillRect(0, 0, width, 18);
		g.setColor(Color.GRAY);
		g.drawRect(0, 0, width - 1, 17);
		g.setColor(Color.BLACK);
		g.setFont(font);
		g.drawString(name, 4, 13);
		g.dispose();
		ImageIO.write(image, format, resp.getOutputStream());
	}
}
