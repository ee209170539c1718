package in.oblaro.academia.server.file.handler.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import in.oblaro.academia.server.file.exception.FileOperationException;

/**
 * LocalFileHandler on this machine's disk (azure.storage=no, no cold storage), in a temporary folder.
 */
public class LocalFileHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalFileHandler handler;

	@Before
	public void localDiskOnly() throws Exception {
		handler = new LocalFileHandler();
		set("isAzureShare", "no");
		set("coldMigrationEnabled", Boolean.FALSE);
	}

	private void set(String name, Object value) throws Exception {
		Field field = LocalFileHandler.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(handler, value);
	}

	/** fixFilePath turns each backslash into a slash and leaves every other character alone. */
	@Test
	public void fixFilePathTurnsBackslashesIntoSlashes() {
		assertEquals("C:/academia/docs/a b.pdf", LocalFileHandler.fixFilePath("C:\\academia\\docs\\a b.pdf"));
		assertEquals("/tmp/academia/x.txt", LocalFileHandler.fixFilePath("/tmp/academia/x.txt"));
		assertEquals("", LocalFileHandler.fixFilePath(""));
	}

	/** Reading a file that is not there throws FileOperationException naming the path, with the I/O cause. */
	@Test
	public void readOfAMissingFileThrowsFileOperationException() {
		String missing = new File(folder.getRoot(), "no-such-file.pdf").getPath();
		try {
			handler.read(missing);
			fail("read a file that does not exist");
		} catch (FileOperationException e) {
			assertEquals("Error while Reading file from path : " + missing, e.getMessage());
			assertTrue(e.getCause() instanceof IOException);
		}
	}

	/** A text file written under a backslash path (folders made on the way) reads back byte for byte. */
	@Test
	public void writeThenReadRoundTrip() {
		byte[] data = "roll,name\n1,Asha\n".getBytes(StandardCharsets.UTF_8);
		String root = folder.getRoot().getPath();
		handler.write(root + "\\batch\\2026\\students.csv", data);

		assertTrue(new File(root, "batch/2026/students.csv").isFile());
		assertArrayEquals(data, handler.read(root + "/batch/2026/students.csv"));
	}

	/** Binary content under a text extension is refused by the content check and nothing is written. */
	@Test
	public void writeRefusesBinaryContentUnderATextExtension() {
		File target = new File(folder.getRoot(), "notes.txt");
		try {
			handler.write(target.getPath(), new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
			fail("binary content was written as .txt");
		} catch (FileOperationException e) {
			assertEquals("Error while writing file to path : " + target.getPath(), e.getMessage());
		}
		assertFalse(target.exists());
	}

	/** A PDF is written (its content matches its extension) and a PDF header under .png is refused. */
	@Test
	public void writeChecksBinaryContentAgainstItsExtension() {
		byte[] pdf = "%PDF-1.4\n%\u00e2\u00e3\n1 0 obj\n".getBytes(StandardCharsets.ISO_8859_1);
		File marksheet = new File(folder.getRoot(), "marksheet.pdf");
		handler.write(marksheet.getPath(), pdf);
		assertArrayEquals(pdf, handler.read(marksheet.getPath()));

		File photo = new File(folder.getRoot(), "photo.png");
		try {
			handler.write(photo.getPath(), pdf);
			fail("a PDF was written as .png");
		} catch (FileOperationException e) {
			assertFalse(photo.exists());
		}
	}
}
