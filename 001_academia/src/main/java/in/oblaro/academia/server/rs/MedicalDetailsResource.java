/*
 * Exposes REST endpoints that read and save a person's medical details in two variants, one for
 * applicant records and one for other person records, each guarded by the COREERP authority. Reads
 * map the entity to its web form and replace the attached medical-aid document id with DAOUtil's
 * encrypted form. Writes decrypt that id, merge the request with the stored record and, when a
 * document is sent, save a new Document built from file bytes in the temp directory. resolveInside
 * is shared by reads and writes to keep a client-supplied file name inside its base directory.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSMedicalDetails;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.MedicalDetails;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.MedicalDetailsService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/medicalDetail")
public class MedicalDetailsResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private MedicalDetailsService medicalDetailsService;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    @Autowired
    private PersonService personService;
    @Autowired
    private FileHandler fileHandler;

    /**
     * Directory the update endpoints read document file bytes from; the path sent by the client is
     * resolved inside it.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private DocumentService documentService;
    /**
     * Directory the person read endpoint loads the document photo from, joined with a literal
     * slash rather than the platform separator.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Returns null when no applicant-type record exists for the person; otherwise the mapped
     * details, with the document id replaced by its encrypted string, which the update endpoints
     * decrypt again.
     */
    @GET
    @Path("/applicant/findByPersonId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMedicalDetails findByPersonId(@QueryParam("personId") Long personId) {
        MedicalDetails medicalDetails = medicalDetailsService.findByPersonId(personId,
                CompetitiveExamDetail.UserType.APPLICANT);
        WSMedicalDetails wsMedicalDetails = null;
        if (medicalDetails != null) {
            wsMedicalDetails = mapper.map(medicalDetails, WSMedicalDetails.class);
            if (wsMedicalDetails.getMedicalAidDocument() != null
                    && wsMedicalDetails.getMedicalAidDocument().getId() != null) {
                wsMedicalDetails.getMedicalAidDocument()
                        .setId(DAOUtil.encryptData(Long.valueOf(wsMedicalDetails.getMedicalAidDocument().getId())));
            }
        }
        return wsMedicalDetails;
    }

    @PUT
    @Path("/applicant/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long updateForApplicant(WSMedicalDetails wsMedicalDetails) throws Exception {
        // The encrypted id from the read endpoint is turned back into its numeric string before
        // the request is mapped, so the mapped entities see the database id; only requests with
        // both a document and an id are touched.
        if (wsMedicalDetails.getMedicalAidDocument() != null
                && wsMedicalDetails.getMedicalAidDocument().getId() != null) {
            wsMedicalDetails.getMedicalAidDocument().setId(String
                    .valueOf((DAOUtil.decryptData(wsMedicalDetails.getMedicalAidDocument().getId()))));
        }
        MedicalDetails medicalDetails = mapper.map(wsMedicalDetails, MedicalDetails.class);
        // The applicant link always comes from a fresh lookup of the person id sent in the
        // request.
        medicalDetails.setApplicantPerson(applicantPersonService.findById(wsMedicalDetails.getPerson().getId()));
        // When a stored record exists, its person link and its document are carried over so the
        // mapped request does not replace them; a new record gets no person link.
        MedicalDetails temp = medicalDetailsService.findById(wsMedicalDetails.getId());
        if (temp != null) {
            medicalDetails.setPerson(temp.getPerson());
            if (temp.getMedicalAidDocument() != null) {
                medicalDetails.setMedicalAidDocument(temp.getMedicalAidDocument());
            }
        } else {
            medicalDetails.setPerson(null);
        }

        // A document in the request is always saved as a new SUBMITTED Document through
        // documentService.create, and that new row replaces whatever document was carried over
        // above.
        if (wsMedicalDetails.getMedicalAidDocument() != null) {
            Long id = null;
            if (wsMedicalDetails.getMedicalAidDocument().getId() != null) {
                id = Long.valueOf(wsMedicalDetails.getMedicalAidDocument().getId());
            }
            Document document = mapper.map(wsMedicalDetails.getMedicalAidDocument(), Document.class);
            document.setStatus(DocumentStatus.SUBMITTED);
            // With no path sent, the path falls back to the medical-aid document path on the
            // person's OTHER-type record; if there is none the path stays null.
            if (document.getPath() == null) {
                MedicalDetails medicalDetailsFromDB = medicalDetailsService.findByPersonId(
                        wsMedicalDetails.getPerson().getId(), CompetitiveExamDetail.UserType.OTHER);
                if (medicalDetailsFromDB != null && medicalDetailsFromDB.getMedicalAidDocument() != null
                        && medicalDetailsFromDB.getMedicalAidDocument().getPath() != null) {
                    document.setPath(medicalDetailsFromDB.getMedicalAidDocument().getPath());
                }
            }
            // resolveInside throws IllegalArgumentException if the path leaves the temp directory,
            // which aborts the update before the document or the details are saved.
            byte[] content = fileHandler.read(
                    resolveInside(tempDir, String.valueOf(File.separatorChar), document.getPath()));
            document.setContent(content);
            long id2 = documentService.create(document);
            document.setId(id2);
            medicalDetails.setMedicalAidDocument(document);

        }
        medicalDetailsService.update(medicalDetails);
        return medicalDetails.getId();
    }

    /**
     * Same as the applicant read, but for OTHER-type records, and it also attaches the stored file
     * bytes as the document photo.
     */
    @GET
    @Path("/person/findByPersonId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMedicalDetails findByPersonIdForPerson(@QueryParam("personId") Long personId) {
        MedicalDetails medicalDetails = medicalDetailsService.findByPersonId(personId,
                CompetitiveExamDetail.UserType.OTHER);
        WSMedicalDetails wsMedicalDetails = null;
        if (medicalDetails != null) {
            wsMedicalDetails = mapper.map(medicalDetails, WSMedicalDetails.class);
            if (wsMedicalDetails.getMedicalAidDocument() != null
                    && wsMedicalDetails.getMedicalAidDocument().getId() != null) {
                
                wsMedicalDetails.getMedicalAidDocument()
                        .setId(DAOUtil.encryptData(Long.valueOf(wsMedicalDetails.getMedicalAidDocument().getId())));
                // Any failure while loading the photo, including a path rejected by resolveInside,
                // is swallowed and leaves the photo null so the details are still returned.
                try {
	                wsMedicalDetails.getMedicalAidDocument().setPhoto(fileHandler.read(
	                        resolveInside(baseDir, "/", wsMedicalDetails.getMedicalAidDocument().getPath())));
                } catch (Exception e) {
	                wsMedicalDetails.getMedicalAidDocument().setPhoto(null);
	            }
            }
        }
        return wsMedicalDetails;
    }
    
    /**
     * Mirror of updateForApplicant with the roles swapped: the person link comes from
     * personService, while the stored record's applicant link and document are carried over.
     */
    @PUT
    @Path("/person/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long updateForPerson(WSMedicalDetails wsMedicalDetails) throws Exception {
    	if (wsMedicalDetails.getMedicalAidDocument() != null
    			&& wsMedicalDetails.getMedicalAidDocument().getId() != null) {
    		wsMedicalDetails.getMedicalAidDocument().setId(String
    				.valueOf((DAOUtil.decryptData(wsMedicalDetails.getMedicalAidDocument().getId()))));
    	}
    	MedicalDetails medicalDetails = mapper.map(wsMedicalDetails, MedicalDetails.class);
    	Person person = personService.findById(wsMedicalDetails.getPerson().getId());
    	medicalDetails.setPerson(person);
    	MedicalDetails temp = medicalDetailsService.findById(wsMedicalDetails.getId());
    	if (temp != null) {
    		medicalDetails.setApplicantPerson(temp.getApplicantPerson());
    		if (temp.getMedicalAidDocument() != null) {
    			medicalDetails.setMedicalAidDocument(temp.getMedicalAidDocument());
            }
        } else {
        	medicalDetails.setApplicantPerson(null);
        }
        
        if (wsMedicalDetails.getMedicalAidDocument() != null) {
            Long id = null;
            if (wsMedicalDetails.getMedicalAidDocument().getId() != null) {
                id = Long.valueOf(wsMedicalDetails.getMedicalAidDocument().getId());
            }
            Document document = mapper.map(wsMedicalDetails.getMedicalAidDocument(), Document.class);
            // The decrypted id is set on the document explicitly before it is created; with no id
            // sent it stays null.
            document.setId(id);
            document.setStatus(DocumentStatus.SUBMITTED);
            if (document.getPath() == null) {
            	MedicalDetails medicalDetailsFromDB = medicalDetailsService.findByPersonId(
                        wsMedicalDetails.getPerson().getId(), CompetitiveExamDetail.UserType.OTHER);
            	if (medicalDetailsFromDB != null && medicalDetailsFromDB.getMedicalAidDocument() != null
                        && medicalDetailsFromDB.getMedicalAidDocument().getPath() != null) {
            		document.setPath(medicalDetailsFromDB.getMedicalAidDocument().getPath());
                }
            }
            byte[] content =  fileHandler.read(
                    resolveInside(tempDir, String.valueOf(File.separatorChar), document.getPath()));
            document.setContent(content);
            long id2 = documentService.create(document);
            document.setId(id2);
            medicalDetails.setMedicalAidDocument(document);

        }
        medicalDetailsService.update(medicalDetails);
        return medicalDetails.getId();
    }

    /**
     * Joins base, separator and name, then compares canonical forms, so links and .. segments are
     * resolved before the check. For base /data/tmp and name ../etc/x the target becomes
     * /data/etc/x, which is outside /data/tmp, so it throws; for name a/b.pdf the joined string
     * /data/tmp/a/b.pdf is returned as is. Path.startsWith compares whole name elements, so
     * /data/tmp2 does not count as inside /data/tmp.
     */
    private static String resolveInside(String base, String separator, String name) throws IOException {
        String fullPath = base + separator + name;
        File baseFile = new File(base + separator).getCanonicalFile();
        File target = new File(fullPath).getCanonicalFile();
        if (!target.toPath().startsWith(baseFile.toPath())) {
            throw new IllegalArgumentException("Invalid document path");
        }
        return fullPath;
    }

}
