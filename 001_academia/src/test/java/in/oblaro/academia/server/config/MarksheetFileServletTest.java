/*
 * Runs MarksheetFileServlet.doGet with no servlet container. Before each test, a
 * StaticApplicationContext holding the marksheet path and a local LocalFileHandler is installed
 * through ServerApplicationContextUtil, and the previous static context is saved. After the test,
 * that saved context is put back. Each call to get builds a fresh request and response from
 * proxies and records the response's effects in an Answer, which the tests then check.
 */
package in.oblaro.academia.server.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.StaticApplicationContext;

import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

/**
 * MarksheetFileServlet.doGet without a server: fake request and response (Proxy), the two beans it
 * looks up in a small Spring context, marksheets in a temporary folder.
 */
public class MarksheetFileServletTest {

	/**
	 * Its root becomes the marksheet path, so files created under it are the only ones the servlet
	 * can find; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The static applicationContext of ServerApplicationContextUtil as it was before the test, put
	 * back by restoreContext so later tests see it unchanged.
	 */
	private Object previousContext;
	private MarksheetFileServlet servlet;

	/** What the servlet did to the response. */
	private static final class Answer {
		/**
		 * Status passed to sendError; stays null when the servlet never calls it, which the
		 * success test asserts.
		 */
		Integer error;
		/**
		 * Key is the method name, plus a space and the first argument for two-argument calls;
		 * value is the last argument, or null for calls without arguments.
		 */
		final Map<String, Object> calls = new HashMap<>();
		/**
		 * Everything written to the fake output stream.
		 */
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
	}

	@Before
	public void beansAndServlet() throws Exception {
		// Read before the context below replaces it.
		previousContext = contextField().get(null);
		CommonFileServletProperties paths = new CommonFileServletProperties();
		paths.setMarkSheetPath(folder.getRoot().getPath());
		LocalFileHandler files = new LocalFileHandler();
		// The field is private, so it is set by reflection to "no", the value LocalFileHandlerTest
		// also uses for the local disk.
		Field azure = LocalFileHandler.class.getDeclaredField("isAzureShare");
		azure.setAccessible(true);
		azure.set(files, "no");

		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("commonFileServletProperties", paths);
		context.getBeanFactory().registerSingleton("localFileHandler", files);
		// The context must be refreshed before its beans can be looked up.
		context.refresh();
		// Installs the context the servlet reads its beans from; restoreContext later puts the
		// saved static field back.
		new ServerApplicationContextUtil().setApplicationContext(context);

		// Answers getMimeType with application/pdf for any name ending in .pdf and null for every
		// other name and method, so "roll-7.pdf" gets application/pdf.
		ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletContext.class }, (proxy, method, args) -> method.getName().equals("getMimeType")
						&& ((String) args[0]).endsWith(".pdf") ? "application/pdf" : null);
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletConfig.class },
				(proxy, method, args) -> method.getName().equals("getServletContext") ? servletContext : null);
		servlet = new MarksheetFileServlet();
		// The config stored by init is how the servlet reaches the ServletContext proxy above.
		servlet.init(config);
	}

	@After
	public void restoreContext() throws Exception {
		contextField().set(null, previousContext);
	}

	/**
	 * The field is static, so the callers pass null as the instance to get and set.
	 */
	private static Field contextField() throws Exception {
		Field field = ServerApplicationContextUtil.class.getDeclaredField("applicationContext");
		field.setAccessible(true);
		return field;
	}

	/**
	 * A new Answer per call keeps the four calls in the not-found loop from sharing recorded
	 * state.
	 */
	private Answer get(String pathInfo) throws Exception {
		Answer answer = new Answer();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getPathInfo") ? pathInfo : null);
		// Only write(int) is overridden; OutputStream's array writes fall back to it byte by byte,
		// so every byte lands in the body.
		ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				answer.body.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener) {
			}
		};
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "sendError":
						answer.error = (Integer) args[0];
						return null;
					case "getOutputStream":
						return out;
					default:
						// For example, setHeader("Content-Disposition", v) is stored under
						// "setHeader Content-Disposition" with value v.
						answer.calls.put(method.getName() + (args != null && args.length == 2 ? " " + args[0] : ""),
								args == null ? null : args[args.length - 1]);
						return null;
					}
				});
		servlet.doGet(request, response);
		return answer;
	}

	/** A stored marksheet is served inline, bytes unchanged, by the name encrypted with the server's key. */
	@Test
	public void servesAStoredMarksheetByItsEncryptedName() throws Exception {
		// The bytes begin with a PDF header and are stored as 2026/roll-7.pdf under the temporary
		// root.
		byte[] pdf = "%PDF-1.4 marksheet".getBytes(StandardCharsets.US_ASCII);
		File stored = new File(folder.getRoot(), "2026/roll-7.pdf");
		stored.getParentFile().mkdirs();
		Files.write(stored.toPath(), pdf);

		// The path info is a slash followed by the relative path encrypted with the key from
		// KeyStorageUtil.loadKey.
		Answer answer = get("/" + AESEncryption.encrypt("2026/roll-7.pdf", KeyStorageUtil.loadKey()));

		assertEquals(null, answer.error);
		assertEquals("application/pdf", answer.calls.get("setContentType"));
		// The filename is only the last segment, without the 2026 folder.
		assertEquals("inline; filename=\"roll-7.pdf\"", answer.calls.get("setHeader Content-Disposition"));
		assertArrayEquals(pdf, answer.body.toByteArray());
	}

	/** No name, a name not encrypted with the server's key, and a name of a missing file all answer 404. */
	@Test
	public void unknownNamesAnswerNotFound() throws Exception {
		// A freshly generated AES key, so this name does not decrypt under the server's key.
		String otherKeysName = AESEncryption.encrypt("2026/roll-7.pdf", KeyGenerator.getInstance("AES").generateKey());
		String missingFile = AESEncryption.encrypt("2026/absent.pdf", KeyStorageUtil.loadKey());

		// There are four cases: null path info, text that is not ciphertext, ciphertext under
		// another key, and a correctly encrypted name of a file never written.
		for (String pathInfo : new String[] { null, "/not-a-name", "/" + otherKeysName, "/" + missingFile }) {
			Answer answer = get(pathInfo);
			// Naming the path info in the message shows which case failed.
			assertEquals("path info " + pathInfo, Integer.valueOf(HttpServletResponse.SC_NOT_FOUND), answer.error);
			assertEquals("path info " + pathInfo, 0, answer.body.size());
		}
	}
}
