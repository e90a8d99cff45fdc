/*
 * Stand-in of the local credential daemon that the server (018 OESProxyCredentialProvider, 036
 * OESProxyUserCredentialsProviderImpl) asks for the directory administrator's DN and password on
 * 127.0.0.1:10507. Per connection: the client sends 0x01; the answer is one length byte L and L-1
 * bytes, "<DN> <password>" encrypted with AES/CBC/PKCS5Padding, IV of 16 zero bytes, key = the UTF-8
 * bytes of the shared key (16, 24 or 32 bytes; the server reads it from -Diprint.credential.key);
 * the client ends with 0x04.
 * Run: java CredentialDaemon.java key=<key> dn=<admin DN> password=<password> [port=10507]
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CredentialDaemon {

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = new HashMap<>();
		for (String arg : args) {
			settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(settings.get("key").getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(new byte[16]));
		byte[] answer = cipher.doFinal((settings.get("dn") + " " + settings.get("password")).getBytes(StandardCharsets.UTF_8));
		if (answer.length > 254) {
			throw new IllegalArgumentException("DN and password too long for one length byte");
		}
		int port = Integer.parseInt(settings.getOrDefault("port", "10507"));
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("credential daemon on 127.0.0.1:" + server.getLocalPort());
			while (true) {
				try (Socket client = server.accept()) {
					InputStream in = client.getInputStream();
					OutputStream out = client.getOutputStream();
					if (in.read() != 1) {
						continue;
					}
					out.write(answer.length + 1);
					out.write(answer);
					out.flush();
					in.read();
				} catch (Exception e) {
					System.err.println("credential daemon: " + e);
				}
			}
		}
	}
}
