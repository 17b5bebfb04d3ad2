/*
 * Stand-in for the company backend (AndroidService, the file server and the address service) that the
 * app calls at fixed URLs. The runs route those URLs here through the JVM's http.proxyHost/http.proxyPort,
 * so requests arrive with the absolute URI and are routed on their path alone. State is in memory,
 * loaded from stubs/server/seed.json on each start.
 */
package com.bralaren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

	public static final String SEED = "stubs/server/seed.json";
	static final String M8 = "/AndroidService/m8/";

	/** One endpoint: reads the request, answers from the store. */
	interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	private final HttpServer server;
	private final Store store;
	private final Map<String, Endpoint> routes = new HashMap<>();

	private BackendServer(int port) throws IOException {
		store = Store.load(SEED);
		new LoginHandlers(store).register(routes);
		new BaseDataHandlers(store).register(routes);
		new RechargeHandlers(store).register(routes);
		new ScanHandlers(store).register(routes);
		new EmpHandlers(store).register(routes);
		new BillHandlers(store).register(routes);
		new DriHandlers(store).register(routes);
		new PrintHandlers(store).register(routes);
		new AccountHandlers(store).register(routes);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::dispatch);
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer backend = new BackendServer(port);
		backend.server.start();
		return backend;
	}

	public void stop() {
		server.stop(0);
	}

	public Store store() {
		return store;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange);
			Endpoint endpoint = routes.get(request.path());
			if (endpoint == null) {
				reply = Reply.notFound(request.path());
			} else {
				synchronized (store) {
					reply = endpoint.handle(request);
				}
			}
		} catch (Exception e) {
			reply = Reply.error(e);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType());
		byte[] body = reply.body();
		exchange.sendResponseHeaders(reply.code(), body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
