/*
 * Serves a marksheet file over HTTP GET, taking the file's encrypted name from the request path.
 * The servlet resolves a base directory, decrypts and URL-decodes the path segment, and joins it
 * to that directory. It then reads the bytes through the LocalFileHandler bean and writes them
 * back inline, with a content type guessed from the file name. A missing path, a failed
 * decryption, a read that throws FileOperationException and an empty file all end as a 404.
 */
package in.oblaro.academia.server.config;

import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

@Service
public class MarksheetFileServlet extends HttpServlet {

	private static final int DEFAULT_BUFFER_SIZE = 10240; // 10KB.
	/**
	 * Base directory for marksheets. init sets it from document-constant.properties, and each GET
	 * then replaces it with the commonFileServletProperties bean's value, so request paths are
	 * built from the bean's value.
	 */
	private String filePath ;
	@Override
    public void init() throws ServletException {
		
		Properties propertiesEntity = new Properties();
		
		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("document-constant.properties");
		
		// If the properties file cannot be opened or read, the error is only printed and filePath
		// stays null until the first GET sets it.
		try (InputStream is = Files.newInputStream(path);) {
			propertiesEntity.load(is);
			filePath = propertiesEntity.getProperty("document.constant.marksheet.location");
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {


		String requestedFile = request.getPathInfo();
        
        // Both beans are looked up by id in the application context on every request, not injected
        // into the servlet.
        CommonFileServletProperties commonFileServletProperties = (CommonFileServletProperties) ServerApplicationContextUtil.getBeanById("commonFileServletProperties");
        LocalFileHandler localFileHandler = (LocalFileHandler) ServerApplicationContextUtil.getBeanById("localFileHandler");
        
        filePath = commonFileServletProperties.getMarkSheetPath();
        
        // Check if file is actually supplied to the request URI.
        if (requestedFile == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }   
        
        // getPathInfo starts with '/', so substring(1) drops it before decryption: "/Xy9" becomes
        // "Xy9". Any exception from decrypt or from loading the key gives a 404 with no further
        // detail.
        try {
            // Decrypt the requestedFile.
             requestedFile= AESEncryption.decrypt(requestedFile.substring(1), KeyStorageUtil.loadKey());
        } catch (Exception e) {
            e.printStackTrace();
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
	        
      //Decoding to convert any special character and get actual file name in ordet to access from server
	    // Decode the given fileName to avoid invalid char
        requestedFile = URLDecoder.decode(requestedFile, "UTF-8");
        // URL decoding runs after decryption, and a leading '/' then decides the join. With base
        // "/data/ms", the name "a.pdf" gives "/data/ms" + File.separator + "a.pdf", while "/a.pdf"
        // gives "/data/ms/a.pdf" with no extra separator.
        String fullPath;
        if (requestedFile.startsWith("/")) {
    	    fullPath = filePath + requestedFile;
    	} else {
    	    fullPath = filePath + File.separator + requestedFile;
    	}
        System.out.println("fullPath ::: "+fullPath);
        
        byte[] uploaderFile;
        try {
            uploaderFile = localFileHandler.read(fullPath);
        } catch (FileOperationException e) {
            // LocalFileHandler.read throws for a file that is not there: answered as not found
            uploaderFile = null;
        }
        // An empty file is answered the same way as a missing one.
        if (uploaderFile == null || uploaderFile.length == 0) {
            // File-not-found.
        	response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        
        // Get content type by filename.
        String contentFileName = requestedFile.substring(requestedFile.lastIndexOf('/') + 1);
        // The part after the last '/' feeds both the MIME lookup and the Content-Disposition
        // header. For "2021/a.pdf" that is "a.pdf"; with no '/' lastIndexOf returns -1, so the
        // whole name is kept.
        String contentType = getServletContext().getMimeType(contentFileName);
        
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        
        
        // reset clears any status, headers and buffered body set so far. It must come before
        // setBufferSize, which is allowed only before content is written.
        response.reset();
        response.setBufferSize(DEFAULT_BUFFER_SIZE);
        response.setContentType(contentType);
        response.setHeader("Content-Disposition", "inline; filename=\""+contentFileName + "\"");
        
        // The whole file goes out in one write. Errors while writing are only printed, since the
        // response may already be committed.
        try (BufferedOutputStream output = new BufferedOutputStream(response.getOutputStream(), DEFAULT_BUFFER_SIZE)) {
            output.write(uploaderFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
	}

}
