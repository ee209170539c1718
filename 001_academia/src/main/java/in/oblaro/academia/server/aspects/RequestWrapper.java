package in.oblaro.academia.server.aspects;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * The request as RequestValidatorFilter passes it on: the body is read once when the wrapper is
 * made, so the filter can hash it ({@link #getBody()}) and the resource behind the filter still
 * reads the same body through {@link #getInputStream()} or {@link #getReader()}.
 */
public class RequestWrapper extends HttpServletRequestWrapper {

	private final byte[] body;

	public RequestWrapper(HttpServletRequest request) throws IOException {
		super(request);
		try (InputStream in = request.getInputStream()) {
			body = IOUtils.toByteArray(in);
		}
	}

	/**
	 * The body as text, in the request's character encoding (UTF-8 when it names none).
	 */
	public String getBody() {
		return new String(body, charset());
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		return new ServletInputStream() {

			@Override
			public int read() throws IOException {
				return in.read();
			}

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				return in.read(buffer, offset, length);
			}

			@Override
			public boolean isFinished() {
				return in.available() == 0;
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setReadListener(ReadListener readListener) {
				throw new UnsupportedOperationException("the body is already read");
			}
		};
	}

	@Override
	public BufferedReader getReader() throws IOException {
		return new BufferedReader(new InputStreamReader(getInputStream(), charset()));
	}

	private Charset charset() {
		String encoding = getCharacterEncoding();
		return encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
	}
}
