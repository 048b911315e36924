// Stand-in for the shop's server (www.servidor.example), which can't be reached from here.
// Start: java stubs/servidor/Servidor.java PORT FILE; the app reaches it through the JVM's
// proxy setting -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
// GET /mensaje.php answers the lines of FILE, read at each request;
// GET /licencia.php answers a new card number at each request: 1, 2, ...
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class Servidor {

	public static void main(String[] args) throws IOException {
		iniciar(Integer.parseInt(args[0]), args[1]);
		System.out.println("Servidor en el puerto " + args[0]);
	}

	public static HttpServer iniciar(int puerto, String fichero) throws IOException {
		AtomicInteger numero = new AtomicInteger();
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/mensaje.php", e -> responder(e, Files.readAllBytes(Paths.get(fichero))));
		servidor.createContext("/licencia.php", e -> responder(e, (numero.incrementAndGet() + "\n").getBytes()));
		servidor.start();
		return servidor;
	}

	private static void responder(HttpExchange e, byte[] cuerpo) throws IOException {
		e.sendResponseHeaders(200, cuerpo.length);
		e.getResponseBody().write(cuerpo);
		e.close();
	}
}
