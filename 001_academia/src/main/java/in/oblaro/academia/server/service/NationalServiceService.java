/*
 * Service contract for a student's national service details: list by student and batch, save from
 * a web-service object and delete by id. Document upload takes a Jersey multipart stream with its
 * content disposition, download takes a file path, and both return a JAX-RS Response.
 */
package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.wsentity.WSNationalServiceDetail;
import in.oblaro.academia.server.entity.NationalServiceDetail;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.Response;

public interface NationalServiceService extends GenericService<NationalServiceDetail> {
	public List<WSNationalServiceDetail> getAllNationalServiceDetail(Long studentId, Long batchId);

	public Long saveNationalServiceDetail(WSNationalServiceDetail wsNationalServiceDetail);

	public Response uploadNationalServiceDocument(InputStream fileInputStream, FormDataContentDisposition fileDetail);

	public Response downloadNationalServiceDocument(String filePath);

	public void deleteNationalService(Long nationalServiceId);
}
