/*
 * Serves the REST endpoints under /paymentPlanDocument, which keep the list of documents a payment
 * plan requires and the reference files attached to a plan, and every endpoint needs the COREERP
 * authority. Request bodies and results are converted between web entities and persistent entities
 * with the Dozer mapper, and the work is passed to the services. Creating one required document
 * also registers it for each student currently enrolled in the plan. An upload writes each
 * multipart field under the configured directory, writes an icon copy for images, creates a
 * document record per file, attaches it to the loaded plan and then saves the plan once.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSPaymentPlanDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.PaymentPlanDocumentModel;
import in.oblaro.academia.server.model.WSPaymentPlanDocumentModel;
import in.oblaro.academia.server.service.PaymentPlanDocumentService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path( "/paymentPlanDocument" )
public class PaymentPlanDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Base directory placed in front of every relative path that the upload builds, for both the
	 * stored file and its icon.
	 */
	@Value("${document.constant.temp.dir}")
	private String imageDir;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private PaymentPlanDocumentService paymentPlanDocumentService;
	/**
	 * The field has the same name as its type, so calls such as PaymentPlanService.findById below
	 * go to this injected instance, because Java reads the name as the variable.
	 */
	@Autowired
	private PaymentPlanService PaymentPlanService;
	
	@Autowired
	private StudentPaymentPlanDocumentService studentPaymentPlanDocumentService;
	
	/**
	 * Used only by the upload, to create the document record for each stored file and get its id.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired private DocumentService documentService;
	
	/**
	 * Supplies cropImage, which produces the icon copy written next to each uploaded image.
	 */
	@Autowired
	private GalleryImagesResource galleryImagesResource;
	
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;
	
	/**
	 * REST : Get GridData
	 * @param page
	 * @param limit
	 * @param sort
	 * @param paymentPlanId
	 * @return
	 */
	@GET
	@Path( "/gridData" )
	@Consumes(MediaType.APPLICATION_JSON )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public GridData<WSPaymentPlanDocument> gridData( @QueryParam( "page" ) Long page, @QueryParam( "limit" ) int limit, @QueryParam( "sort" ) String sort, @QueryParam( "paymentPlanId" ) Long paymentPlanId){
		// Builds the paging and sorting criteria from the query parameters, and the same criteria
		// give the page of plan documents.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria( sort, page, limit );
		List<PaymentPlanDocument> paymentPlanDocumentList = paymentPlanDocumentService.gridData( dataListCriteria, paymentPlanId );
		// A second call with null criteria gives the total that GridData needs for paging; that
		// list is only counted, never mapped.
		Long totalCount = (long) paymentPlanDocumentService.gridData( null , paymentPlanId).size();
		List<WSPaymentPlanDocument> wsPaymentPlanDocumentList = new ArrayList<WSPaymentPlanDocument>( paymentPlanDocumentList.size() );
		for( PaymentPlanDocument paymentPlanDocument : paymentPlanDocumentList ) {
			WSPaymentPlanDocument wsPaymentPlanDocument =  mapper.map( paymentPlanDocument, WSPaymentPlanDocument.class);
			 wsPaymentPlanDocumentList.add(wsPaymentPlanDocument);
		}
		// Page and limit are passed back unchanged, so the grid can work out its position from
		// them and the total.
		return new GridData<WSPaymentPlanDocument>( page, totalCount, wsPaymentPlanDocumentList, limit);
	}

	/**
	 * REST : Create
	 * @param wsPaymentPlanDocument
	 * @return
	 */
	@POST
	@Path( "/create" )
	@Consumes(MediaType.APPLICATION_JSON )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public Long save( WSPaymentPlanDocument wsPaymentPlanDocument ) {
		PaymentPlanDocument paymentPlanDocument = mapper.map(wsPaymentPlanDocument, PaymentPlanDocument.class);
		// The new id is needed before the loop, because each student registration refers to it.
		Long documentToBeSubmittedId = paymentPlanDocumentService.create( paymentPlanDocument );
		// Requires getPaymentPlan() to be non-null, or this line throws. If no student is
		// enrolled, only the plan document is created.
		List<Long> studentIds = studentPaymentPlanEnrollmentService.findPaymentPlanEnrolledStudentId(wsPaymentPlanDocument.getPaymentPlan().getId());
		for(Long studentId : studentIds) {
			studentPaymentPlanDocumentService.studentRegisterDocumentNew(wsPaymentPlanDocument.getPaymentPlan().getId(), studentId, documentToBeSubmittedId);
		}
		return documentToBeSubmittedId;
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize( "hasAuthority('COREERP')" )
	public void saveAll(List<WSPaymentPlanDocument> wsPaymentPlanDocumentList) {
		// Unlike create, the batch save registers no documents for enrolled students and returns
		// nothing.
		List<PaymentPlanDocument> paymentPlanDocumentList = new ArrayList<PaymentPlanDocument>(wsPaymentPlanDocumentList.size());
		for(WSPaymentPlanDocument wsPaymentPlanDocument : wsPaymentPlanDocumentList) {
			paymentPlanDocumentList.add(mapper.map(wsPaymentPlanDocument, PaymentPlanDocument.class));
		}
		paymentPlanDocumentService.createAll(paymentPlanDocumentList);
	}

	/**
	 * REST : Update
	 * @param wsPaymentPlanDocument
	 */
	@POST
	@Path( "/update" )
	@Consumes(MediaType.APPLICATION_JSON )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public void update( WSPaymentPlanDocument wsPaymentPlanDocument) {
		PaymentPlanDocument paymentPlanDocument = mapper.map(wsPaymentPlanDocument,PaymentPlanDocument.class);
		// Student registrations are left as they are; only the plan document itself is updated.
		paymentPlanDocumentService.update(paymentPlanDocument);
		}

	/**
	 * REST : Delete
	 * @param id
	 */
	@DELETE
	@Path( "/delete" )
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public Long delete( @QueryParam("id") Long id) {
		paymentPlanDocumentService.delete( id );
		// Sends the requested id back, so the caller can tell which row was removed.
		return id;
	}
	/**
	 * FindById : REST
	 * @param id
	 * @return
	 */
	@GET
	@Path( "/findById" )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public WSPaymentPlanDocument findById( @QueryParam( "id" ) Long id ) {
		PaymentPlanDocument paymentPlanDocument =  paymentPlanDocumentService.findById( id );
		return mapper.map( paymentPlanDocument, WSPaymentPlanDocument.class );
	}
	
	@Path("/findAllPaymentPlanDocumentByPaymentPlanId")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize( "hasAuthority('COREERP')" )
	public GridData<WSPaymentPlanDocumentModel> findAllPaymentPLanDocumentsByPaymentPlanId(@QueryParam("page") Long page,
                                                                                           @QueryParam("limit")int limit,
                                                                                           @QueryParam("sort") String sort,
                                                                                           @QueryParam("paymentPlanId")Long paymentPlanId)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PaymentPlanDocumentModel> list = paymentPlanDocumentService.findAllPaymentPlanDocumentsByPaymentPlanId(dataListCriteria,paymentPlanId);
		// Here the total comes from a count call rather than a second list query.
		Long totalCount = paymentPlanDocumentService.count(paymentPlanId);
		List<WSPaymentPlanDocumentModel> paymentPlanDocumentModels = new ArrayList<>();
		for(PaymentPlanDocumentModel model : list)
		{
			paymentPlanDocumentModels.add(mapper.map(model, WSPaymentPlanDocumentModel.class));
		}
		GridData<WSPaymentPlanDocumentModel> gridData = new GridData<WSPaymentPlanDocumentModel>(page,totalCount,paymentPlanDocumentModels,limit);

		return gridData;
	}

	@GET
	@Path( "/findAllDocumentsByPaymentPlanAndStudentId" )
	@Consumes(MediaType.APPLICATION_JSON )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public GridData<WSPaymentPlanDocument> findAllDocumentsByPaymentPlanAndStudentId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("paymentPlanId") Long paymentPlanId){
		// The page of student records below is fetched with the same criteria, so the plan
		// documents are matched only against that page of the student's records.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria( sort, page, limit );
		List<PaymentPlanDocument> paymentPlanDocumentList = paymentPlanDocumentService.gridData( dataListCriteria, paymentPlanId );
		// These records are fetched by student alone, so records from other plans are included;
		// the id comparison below keeps only the ones that belong to this plan's documents.
		List<StudentPaymentPlanDocument> studentPaymentPlanDocumentList = studentPaymentPlanDocumentService.findAllDocumentsByStudentId( dataListCriteria, studentId);
		Long totalCount = (long) paymentPlanDocumentService.gridData( null , paymentPlanId).size();
		List<WSPaymentPlanDocument> wsPaymentPlanDocumentList = new ArrayList<WSPaymentPlanDocument>( paymentPlanDocumentList.size() );
		for( PaymentPlanDocument paymentPlanDocument : paymentPlanDocumentList ) {
			WSPaymentPlanDocument wsPaymentPlanDocument =  mapper.map( paymentPlanDocument, WSPaymentPlanDocument.class);
			// Every student record is checked against each plan document, so if two records match,
			// the last one's status and document win.
			for(StudentPaymentPlanDocument studentPaymentPlanDocument : studentPaymentPlanDocumentList) {
				// Example: plan document id 7 and a student record whose plan document id is 7,
				// with document id 12, give status from the record, documentId 12 and the
				// encrypted form of 12.
				if(studentPaymentPlanDocument.getPaymentPlanDocument().getId().equals(paymentPlanDocument.getId())){
					wsPaymentPlanDocument.setStatus(studentPaymentPlanDocument.getStatus());
					// A record with no document still sets the status, but leaves the document ids
					// as mapped from the plan document.
					if(studentPaymentPlanDocument.getDocument() != null) {
						wsPaymentPlanDocument.setDocumentId(studentPaymentPlanDocument.getDocument().getId());
						wsPaymentPlanDocument.setEncryptedDocId(DAOUtil.encryptData(studentPaymentPlanDocument.getDocument().getId()));
					}
				}
			}
			
			 wsPaymentPlanDocumentList.add(wsPaymentPlanDocument);
		}
		// Plan documents with no matching student record are returned with only the values mapped
		// from the plan document.
		return new GridData<WSPaymentPlanDocument>( page, totalCount, wsPaymentPlanDocumentList, limit);
	}

	@GET
	@Path( "/findAllReferenceDocumentByPaymentPlanId" )
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public List<WSGalleryImages> findAllReferenceDocumentByPaymentPlanId( @QueryParam("page") Long page,  @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("paymentPlanId") Long paymentPlanId){
		// Each PaymentPlanDoc links the plan to one stored Document, and every field below is read
		// from that document.
		List<PaymentPlanDoc> paymentPlanDocData = PaymentPlanService.findpaymentPlanDocByPaymentId(paymentPlanId);
		// the parallel stream adds from several threads
		List<WSGalleryImages> wsGalleryImagesList = Collections.synchronizedList(new ArrayList<>());
		// Items are built in parallel, so the order of the returned list is not guaranteed to
		// follow the order in which they were found.
		paymentPlanDocData.parallelStream().forEach(planDoc->{
			WSGalleryImages wsGalleryImages = new WSGalleryImages();
			wsGalleryImages.setPaymentPlanId(planDoc.getPaymentPlan().getId());
			wsGalleryImages.setId(planDoc.getDocument().getId());
			wsGalleryImages.setImageName(planDoc.getDocument().getName());
			wsGalleryImages.setPath(planDoc.getDocument().getPath());
			// Requires the document to have a lastUpdatedBy user, or this line throws.
			wsGalleryImages.setUploadedBy(planDoc.getDocument().getLastUpdatedBy().getId());
			wsGalleryImages.setUploadedDate(planDoc.getDocument().getSubmissionDate());
			// id carries the raw document id, while documentId carries its encrypted form.
			wsGalleryImages.setDocumentId(DAOUtil.encryptData(planDoc.getDocument().getId()));
			String path = planDoc.getDocument().getPath();
			// File type is the text after the last dot of the stored path, for example "pdf" for
			// "x/report.pdf"; with no dot the index is -1 and the whole path is returned.
			int index = path.lastIndexOf('.');
			wsGalleryImages.setFileType(path.substring(index+1));
			wsGalleryImagesList.add(wsGalleryImages);
		});

		return wsGalleryImagesList;
	}

	@POST
	@Path( "/uploadReferenceDocument")
	@Consumes({MediaType.MULTIPART_FORM_DATA })
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize( "hasAuthority('COREERP')" )
	public Response uploadReferenceDocument(@FormDataParam("file") InputStream inputStream,
			@FormDataParam( "file" ) FormDataContentDisposition fileDetail,
			FormDataMultiPart formParams,
			@FormDataParam("file") List<FormDataBodyPart> bodyParts,
			@QueryParam("paymentPlanId") Long paymentPlanId, @QueryParam("uploadedBy") Long uploadedBy) {
		// Only formParams is read for the files; names get a timestamp and files go under
		// imageDir.
		return upload(paymentPlanId,imageDir,true,formParams,uploadedBy);
	}

	/**
	 * Prefix shared by stored file names and their icon names.
	 */
	private static final String DRIVE_FILES = "drive_files_";

	private Response upload( Long paymentPlanId,String imageUploadDir, boolean whetherTimestampRequired, FormDataMultiPart formParams, Long uploadedBy) {
		WSFileResponse response =new WSFileResponse();
		// Counts fields across the whole request, and is part of each name built below.
		Integer seqNo=0;

		// The plan is loaded once, new documents are added to its collection in the loop, and it
		// is saved once after the loop.
		PaymentPlan paymentPlanFromDB = PaymentPlanService.findById(paymentPlanId);
		Long documentId = null;
		// Every field of the form is handled as a file, whatever its name.
		Map<String, List<FormDataBodyPart>> fieldsByName = formParams.getFields();
		for ( List<FormDataBodyPart> fields : fieldsByName.values() ) {
			for ( FormDataBodyPart field : fields ) {
				// The sequence number is counted across all fields of the request, so names within
				// one request never clash. For example, the second field at 1000 seconds becomes
				// "drive_files_2_1000_<random>.png".
				seqNo+=1;
				try(InputStream fieldStream=field.getEntityAs(InputStream.class)) {
					// Extension comes from the client's file name; a name such as "report" gives
					// an empty extension, which becomes "jpg".
					String extension=FilenameUtils.getExtension(field.getContentDisposition().getFileName());
					if(extension==null || extension.trim().equals(""))
						extension="jpg";
					String fileName=null;
					// Whole seconds since the epoch, followed by a random part, so names from
					// requests handled within the same second do not clash.
					String secs=new Long(new Date().getTime()/1000) + "_" + UUID.randomUUID();
					// Without the timestamp, names depend only on the sequence number, so a later
					// request reusing a number gets the same name.
					if(whetherTimestampRequired) {
						fileName = DRIVE_FILES + seqNo + "_" + secs + '.' + extension;
					} else {
						fileName = DRIVE_FILES + seqNo+ '.' + extension;
					}
					String relativeFilePath= ImagePathBuilderUtil.buildGalleryImages(fileName);
					// The relative path from ImagePathBuilderUtil is appended directly to the base
					// directory.
					String path = imageUploadDir + relativeFilePath;
					// The file is written before the image check because cropImage reads it from
					// this path.
					writeFile(path, fieldStream);
					// Only the top-level media type is checked, so image/png gets an icon and
					// application/pdf does not.
					if (field.getMediaType().getType().equalsIgnoreCase("image")) {
						File compressedImage = galleryImagesResource.cropImage(new File(path), extension);
						try (FileInputStream imageInputStream = new FileInputStream(compressedImage)) {
							String relativeIconFilePath = null;
							if (whetherTimestampRequired) {
								// The icon name matches the stored name with "_icon" placed before
								// the extension.
								relativeIconFilePath = ImagePathBuilderUtil.buildGalleryImages(DRIVE_FILES + seqNo + "_" + secs + "_icon" + '.' + extension);
							} else
								relativeIconFilePath = ImagePathBuilderUtil.buildGalleryImages(DRIVE_FILES + seqNo + "_icon" + '.' + extension);
							String compressedImagePath = imageUploadDir + relativeIconFilePath;

							FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
						} catch (Exception e) {
							// A failing icon is only printed, and the upload goes on without one.
							e.printStackTrace();
						}
					}

					PaymentPlanDoc paymentPlanDoc = new PaymentPlanDoc();
					paymentPlanDoc.setPaymentPlan(paymentPlanFromDB);
					WSDocument doc1 = new WSDocument();
					// The stored path is the relative path without its first character.
					doc1.setPath(relativeFilePath.substring(1));
					String originalFileName = field.getContentDisposition().getFileName();
					int dotIndex = originalFileName.lastIndexOf('.');
					// The display name drops only the last extension, so "a.b.pdf" gives "a.b"; a
					// name with no dot is kept whole.
					doc1.setName(dotIndex >= 0 ? originalFileName.substring(0, dotIndex) : originalFileName);
					doc1.setSubmissionDate(new Date());
					// One document record is created for each field, before the plan link is
					// built.
					documentId = documentResource.create(doc1);
					User user = new User();
					user.setId(uploadedBy);
					// A Document holding only the new id serves as the reference for the plan
					// link.
					Document doc = new Document();
					doc.setId(documentId);
					paymentPlanDoc.setDocument(doc);
					// The link is only added in memory here; it is saved by the plan update after
					// the loop.
					paymentPlanFromDB.getPaymentPlanDocs().add(paymentPlanDoc);
				}catch(Exception e) {
					// A failing field is printed and passed on, so the plan is not updated and no
					// success is reported.
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
		}
		// Reached only if no field threw, so after a failure the plan is not updated, while files
		// and document records made for earlier fields remain.
		PaymentPlanService.update(paymentPlanFromDB);
		// Success is reported only when every field was stored.
		response.setSuccess(true);
		ResponseBuilder rb = Response.ok(response, MediaType.APPLICATION_JSON);
		return rb.build();
	}
	
	@SuppressWarnings("resource")
	public void writeFile(String path,InputStream inputStream) throws IOException  {
		try {
			byte[] content=IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		}catch(Exception e) {
			throw new IOException(e);
		}finally {
			// The stream is closed here on both success and failure; the caller's
			// try-with-resources closes the same stream again.
			if(inputStream!=null) {
				inputStream.close();
				inputStream=null;
			}
		}

	}

	
	
}
