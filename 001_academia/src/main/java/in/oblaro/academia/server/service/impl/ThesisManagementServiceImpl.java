/*
 * Serves thesis management records: it builds grid rows and a single edit view from
 * ThesisManagement entities, answers student, program, batch, period and supervisor lookups, and
 * deletes thesis documents. The grid path loads filtered entities through the thesis DAO, then
 * enriches each row with ceremony data fetched in one batch and a per-row count of submitted
 * documents. When an access mode is given, a status query narrows the rows in memory. Document
 * deletion removes the link row and the stored document, and for thesis-type documents also sets
 * the thesis back to NOMINATED inside the same read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSThesisManagementModel;
import in.oblaro.academia.common.wsentity.WSThesisManagementSupervisor;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ThesisManagementDAO;
import in.oblaro.academia.server.dao.ThesisManagementDocumentDAO;
import in.oblaro.academia.server.dao.ThesisManagementStatusDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.entity.ThesisManagementStatus;
import in.oblaro.academia.server.entity.ThesisManagementSupervisor;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GraduationCeremonyMappedStudentsService;
import in.oblaro.academia.server.service.ThesisManagementDocumentService;
import in.oblaro.academia.server.service.ThesisManagementService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name thesisManagementService; the generic base class reaches
 * ThesisManagement rows through the DAO returned by getBaseDAO.
 */
@Service("thesisManagementService")
public class ThesisManagementServiceImpl extends GenericServiceImpl<ThesisManagement> implements ThesisManagementService {

    /**
     * The qualified thesis DAO handles grid loading, detail lookup and status updates, and
     * getBaseDAO also hands it to the base class.
     */
    @Autowired
    @Qualifier("thesisManagementDAO")
    private ThesisManagementDAO thesisManagementDAO;

    /**
     * Used once per grid row to count that thesis's submitted documents.
     */
    @Autowired
    private ThesisManagementDocumentDAO thesisManagementDocumentDAO;

    /**
     * Answers the student-name lookups that are filtered by academy location, term or faculty
     * mapping.
     */
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    /**
     * Consulted only when a grid request carries an access mode, to learn which theses have a
     * status with that mode.
     */
    @Autowired
    private ThesisManagementStatusDAO thesisManagementStatusDAO;

    /**
     * Deletes the stored document record whose id arrives as the gallery image id.
     */
    @Autowired
    private DocumentService documentService;

    /**
     * Finds and deletes the row linking a document to a thesis before the document itself is
     * removed.
     */
    @Autowired
    private ThesisManagementDocumentService thesisManagementDocumentService;

    /**
     * Supplies ceremony name, code and date keyed by admission id for the grid.
     */
    @Autowired
    private GraduationCeremonyMappedStudentsService graduationCeremonyMappedStudentsService;

    /**
     * Dozer mapper that copies supervisor entities into their web-service form for the detail
     * view.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Dependencies are injected into the fields after construction, so none of them can be used
     * inside this constructor.
     */
    ThesisManagementServiceImpl() {
    }

    /**
     * Supplies the DAO that the generic base service works through.
     */
    @Override
    public GenericDAO<ThesisManagement, Long> getBaseDAO() {
        return thesisManagementDAO;
    }

    /**
     * Builds one grid row per loaded thesis and then filters the rows by access mode when one is
     * given. The ceremony lookup is a single call, but the submitted-document count runs one query
     * per thesis. Rows keep the DAO's order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSThesisManagementModel> getThesisManagementGrid(Long facultyId, List<Long> academyLocationIds, Long academicTerm, Long admissionId,
                                                                 Long superVisorId, Long programId, Long batchId, Long periodId, String status, Long accessModeId,
                                                                 String thesisType, Date fromDate, Date tillDate, DataListCriteria dataListCriteria, Long studentId) {
        // All filters, paging criteria and the student id go to the DAO, and the accessModeId is
        // passed here as well as being applied again in memory below.
        List<ThesisManagement> thesisManagementList = thesisManagementDAO.getThesisManagementGrid(facultyId, academyLocationIds, academicTerm, admissionId,
                superVisorId, programId, batchId, periodId, status, accessModeId, thesisType, fromDate, tillDate, dataListCriteria, studentId);
        // Ids of the theses that have a status with the requested access mode
        List<Long> accessModeMap = new ArrayList<>();
        // Without an access mode, accessModeMap stays empty and is never read, because every built
        // row is kept.
        if (accessModeId != null) {
            List<Long> thesisManagementIdList = new ArrayList<>();
            thesisManagementList.forEach(thesisModel -> thesisManagementIdList.add(thesisModel.getId()));
            // An empty grid skips the status query. With no theses there are no rows to filter
            // either.
            if (thesisManagementIdList != null && !thesisManagementIdList.isEmpty()) {
                List<Map> thesisManagementStatusList = thesisManagementStatusDAO.findThesisManagementStatusIdByThesisManagementIdAndAccessModeId(thesisManagementIdList, accessModeId);
                // Each result map must carry its thesis id under the key "thesisManageId". The
                // value is cast to Long, and a map without that key adds null.
                thesisManagementStatusList.forEach(map -> accessModeMap.add((Long) map.get("thesisManageId")));
            }
        }
        // One admission id per thesis, so duplicates are possible when a student has several
        // theses. Each thesis needs an admission here or the stream throws.
        List<Long> admissionIds = thesisManagementList.stream().map(item -> item.getAdmission().getId()).collect(Collectors.toList());
        // One batched call returns the ceremonies keyed by admission id. Admissions with no
        // ceremony are simply absent from the map.
        Map<Long, WSNameValue> ceremonyMap = graduationCeremonyMappedStudentsService.findCeremonyByAdmissionIds(admissionIds);
        List<WSThesisManagementModel> thesisManagementModelList = new ArrayList<>();
        for (ThesisManagement thesisManagement : thesisManagementList) {
            WSThesisManagementModel thesisManagementModel = new WSThesisManagementModel();
            thesisManagementModel.setId(thesisManagement.getId());
            // This chain requires the period configuration, batch, program and academy location
            // all to be non-null for every thesis.
            thesisManagementModel.setAcademyLocation(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getAcademyName());
            thesisManagementModel.setAdmissionCode(thesisManagement.getAdmission().getCode());
            thesisManagementModel.setStudentCode(thesisManagement.getAdmission().getStudent().getCode());
            thesisManagementModel.setStudentName(thesisManagement.getAdmission().getStudent().getPrintName());
            thesisManagementModel.setProgramName(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName());
            thesisManagementModel.setBatchName(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getPrintName());
            thesisManagementModel.setPeriodName(thesisManagement.getProgramBatchPeriodConfiguration().getPrintName());
            // The raw enum name is set first. The status chain below swaps in a title-case label
            // for the five statuses it knows, and any other value keeps this raw name.
            thesisManagementModel.setThesisStatus(thesisManagement.getThesisStatusEnum().toString());
            if (thesisManagement.getNominator() != null) {
                thesisManagementModel.setNominatorId(thesisManagement.getNominator().getId());
                thesisManagementModel.setNominatorName(thesisManagement.getNominator().getPrintName());
            }
            // The ceremony label joins code and value, so code C1 with value Winter shows as "C1 /
            // Winter". Without a mapped ceremony, both ceremony fields stay unset.
            if (ceremonyMap.containsKey(thesisManagement.getAdmission().getId())) {
                WSNameValue ceremony = ceremonyMap.get(thesisManagement.getAdmission().getId());
                thesisManagementModel.setCeremonyIdAndName(ceremony.getCode() + " / " + ceremony.getValue());
                thesisManagementModel.setCeremonydate(ceremony.getCeremonyDate());
            }
            // The external reference is copied only when present and is otherwise left unset on
            // the model.
            if (thesisManagement.getAdmission().getStudent().getPerson().getExternalSysRefOne() != null) {
                thesisManagementModel.setExternalRefNoOne(thesisManagement.getAdmission().getStudent().getPerson().getExternalSysRefOne());
            }
            // The grid shows one supervisor name plus a count instead of listing every supervisor.
            Set<ThesisManagementSupervisor> thesisManagementSupervisors = thesisManagement.getThesisManagementSupervisors();
            // Stays empty when the thesis has no supervisors.
            String supervisorName = "";
            // Only the first supervisor's name is shown
            for (Iterator iterator = thesisManagementSupervisors.iterator(); iterator.hasNext(); ) {
                // Whichever supervisor the set's iterator yields first supplies the name.
                ThesisManagementSupervisor thesisManagementSupervisor = (ThesisManagementSupervisor) iterator.next();
                supervisorName = thesisManagementSupervisor.getSupervisor().getPrintName();
                break;
            }
            thesisManagementModel.setSupervisorName(supervisorName);
            if (thesisManagementSupervisors != null) {
                // With three supervisors, for example, the row shows the first name and a count of
                // 3.
                thesisManagementModel.setSupervisorCount(thesisManagementSupervisors.size());
            }
            thesisManagementModel.setAdmissionId(thesisManagement.getAdmission().getId());
            thesisManagementModel.setPeriodId(thesisManagement.getProgramBatchPeriodConfiguration().getId());
            // Case-insensitive match on the enum name. NOMINATED becomes "Nominated", and the
            // other four known statuses map the same way.
            if (thesisManagement.getThesisStatusEnum() != null && thesisManagement.getThesisStatusEnum().toString().equalsIgnoreCase("NOMINATED")) {
                thesisManagementModel.setThesisStatus("Nominated");
            } else if (thesisManagement.getThesisStatusEnum() != null && thesisManagement.getThesisStatusEnum().toString().equalsIgnoreCase("APPROVED")) {
                thesisManagementModel.setThesisStatus("Approved");
            } else if (thesisManagement.getThesisStatusEnum() != null && thesisManagement.getThesisStatusEnum().toString().equalsIgnoreCase("CANCELLED")) {
                thesisManagementModel.setThesisStatus("Cancelled");
            } else if (thesisManagement.getThesisStatusEnum() != null && thesisManagement.getThesisStatusEnum().toString().equalsIgnoreCase("REJECTED")) {
                thesisManagementModel.setThesisStatus("Rejected");
            } else if (thesisManagement.getThesisStatusEnum() != null && thesisManagement.getThesisStatusEnum().toString().equalsIgnoreCase("SUBMITTED")) {
                thesisManagementModel.setThesisStatus("Submitted");
            }
            // Counts this thesis's documents whose status text is "Submitted", with no filter on
            // the second argument. The count stays unset when none are found.
            List<ThesisManagementDocument> list = thesisManagementDocumentDAO.findThesisManagementStatusDocuments(thesisManagementModel.getId(), null, "Submitted");
            if (list != null && !list.isEmpty()) {
                thesisManagementModel.setThesisDocumentCount(list.size());
            }
            // With an access mode, only theses named by the status query survive. If ids 5, 7 and
            // 9 are loaded and the query returns only 7, the grid holds just row 7.
            if (accessModeId != null) {
                if (accessModeMap.contains(thesisManagementModel.getId())) {
                    thesisManagementModelList.add(thesisManagementModel);
                }
            } else {
                thesisManagementModelList.add(thesisManagementModel);
            }

        }
        return thesisManagementModelList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findStudentCurrentProgramByAdmissionId(Long admissionId, Long academicTermId, Boolean iscurrentRecord) {
        return thesisManagementDAO.findStudentCurrentProgramByAdmissionId(admissionId, academicTermId, iscurrentRecord);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findThesisManagementByStatus(Long admissionId) {
        return thesisManagementDAO.findThesisManagementByStatus(admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findStudentCurrentBatchByAdmissionId(Long admissionId, Long academicTermId, Boolean iscurrentRecord) {
        return thesisManagementDAO.findStudentCurrentBatchByAdmissionId(admissionId, academicTermId, iscurrentRecord);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findStudentCurrentPeriodByAdmissionId(Long admissionId, Long academicTermId, Boolean iscurrentRecord) {
        return thesisManagementDAO.findStudentCurrentPeriodByAdmissionId(admissionId, academicTermId, iscurrentRecord);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds, Long academicTermId) {
        return programBatchStudentDAO.findStudentByAcademyLocationAndAcademicTerm(name, academyLocationIds, academicTermId);
    }

    /**
     * Returns an empty model with all fields null, rather than null, when no thesis has the given
     * id, so callers must check the id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSThesisManagementModel getThesisMangementByid(Long id) {
        ThesisManagement thesisManagement = thesisManagementDAO.findById(id);
        WSThesisManagementModel wsThesisManagementModel = new WSThesisManagementModel();
        if (thesisManagement != null) {
            wsThesisManagementModel.setPeriodId(thesisManagement.getProgramBatchPeriodConfiguration().getId());
            wsThesisManagementModel.setBatchId(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getId());
            wsThesisManagementModel.setProgramId(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getId());
            // A program without a program group yields a null programGroupId instead of failing.
            wsThesisManagementModel.setProgramGroupId(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramGroup()!=null?thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramGroup().getId():null);
            wsThesisManagementModel.setAcademicTermId(thesisManagement.getProgramBatchPeriodConfiguration().getAcademicTerm().getId());
            wsThesisManagementModel.setId(thesisManagement.getId());
            wsThesisManagementModel.setRemarks(thesisManagement.getRemarks());
            wsThesisManagementModel.setStudentId(thesisManagement.getAdmission().getStudent().getId());
            if (thesisManagement.getNominator() != null) {
                wsThesisManagementModel.setNominatorId(thesisManagement.getNominator().getId());
                wsThesisManagementModel.setNominatorName(thesisManagement.getNominator().getPrintName());
            }
            wsThesisManagementModel.setAcademyLocationId(thesisManagement.getProgramBatchPeriodConfiguration().getBatch().getProgram().getAcademyLocation().getId());
            // Supervisors are mapped one by one through Dozer into a new set. The field is left
            // unset when the thesis has none.
            if (thesisManagement.getThesisManagementSupervisors() != null && !thesisManagement.getThesisManagementSupervisors().isEmpty()) {
                Set<WSThesisManagementSupervisor> wsThesisManagementSupervisors = new HashSet<>();
                for (ThesisManagementSupervisor thesisManagementSupervisor : thesisManagement.getThesisManagementSupervisors()) {
                    WSThesisManagementSupervisor wsThesisManagementSupervisor = mapper.map(thesisManagementSupervisor, WSThesisManagementSupervisor.class);
                    wsThesisManagementSupervisors.add(wsThesisManagementSupervisor);
                }
                wsThesisManagementModel.setThesisManagementSupervisors(wsThesisManagementSupervisors);
            }
            // Exposes the id of the NOMINATED status record. If several records are NOMINATED, the
            // one reached last in iteration wins.
            if (thesisManagement.getThesisManagementStatus() != null && !thesisManagement.getThesisManagementStatus().isEmpty()) {
                for (ThesisManagementStatus thesisManagementStatus : thesisManagement.getThesisManagementStatus()) {
                    if (thesisManagementStatus.getThesisStatusEnum().equals(ThesisStatusEnum.NOMINATED)) {
                        wsThesisManagementModel.setThesisManagementStatusId(thesisManagementStatus.getId());
                    }
                }
            }
        }
        return wsThesisManagementModel;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllThesisManagementSupervisor(String name, Long thesisManagementId) {
        return thesisManagementDAO.findAllThesisManagementSupervisor(name, thesisManagementId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds, Long academicTermId, String name) {
        return thesisManagementDAO.findAllProgramsByAcademyLocationAcademicTerm(academyLocationIds, academicTermId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllBatchesByProgramId(Long academicTermId, Long programId) {
        return thesisManagementDAO.findAllBatchesByProgramId(academicTermId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId) {
        return thesisManagementDAO.findAllPeriodsByBatchId(batchId, academicTermId);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findStudentByMappedPeriodFacultyId(String name, List<Long> academyLocationIds, Long academicTermId, Long facultyId,
                                                                   Boolean isCurrentRecord) {
        return programBatchStudentDAO.findStudentByMappedPeriodFacultyId(name, academyLocationIds, academicTermId, facultyId, isCurrentRecord);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findFacultyProgramBatchPeriod(String name, Long studentId, List<Long> academyLocationIds, Boolean onlyCurrentRecords,
                                                              Long programId, Long batchId, Long periodId, Long academicTermId, Long facultyId) {
        return thesisManagementDAO.findFacultyProgramBatchPeriod(name, studentId, academyLocationIds, onlyCurrentRecords, programId, batchId, periodId, academicTermId, facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findRemarkByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
        return thesisManagementDAO.findRemarkByAdmissionIdAndPeriodId(admissionId, periodId);
    }

    /**
     * Handles a batch of gallery images as document deletions in one transaction, so a runtime
     * exception at any step rolls back the whole batch. Entries lacking an id or a document type
     * are skipped without notice. The method returns "SUCCESS" whenever it completes, including
     * for null or empty input.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deleteThesisManagementDocument(List<WSGalleryImages> wsGalleryImagesList) {
        if (wsGalleryImagesList != null && !wsGalleryImagesList.isEmpty()) {
            for (WSGalleryImages galleryImages : wsGalleryImagesList) {
                if (galleryImages.getId() != null && galleryImages.getDocumentType() != null) {
                    // "THESIS_DOCUMENT" is matched case-insensitively and needs a thesis id to
                    // take the status-reset branch. Without a thesis id, a thesis-type entry falls
                    // to the plain deletion below.
                    if (galleryImages.getDocumentType().equalsIgnoreCase("THESIS_DOCUMENT") && galleryImages.getThesisManagementId() != null) {
                        // The image id doubles as the document id, and together with the thesis id
                        // it identifies the link row.
                        ThesisManagementDocument thesisManagementDoc = thesisManagementDocumentService.findByDocumentAndThesisManagementId(galleryImages.getId(), galleryImages.getThesisManagementId());
                        // The link row is removed before the stored document it refers to.
                        thesisManagementDocumentService.delete(thesisManagementDoc.getId());
                        documentService.delete(galleryImages.getId());
                        // Removing the thesis document puts the thesis back to nominated
                        ThesisManagement thesisManagement = thesisManagementDAO.findById(galleryImages.getThesisManagementId());
                        thesisManagement.setThesisStatusEnum(ThesisStatusEnum.NOMINATED);
                        // Persists the NOMINATED status through the thesis DAO within the same
                        // transaction as the deletions.
                        thesisManagementDAO.update(thesisManagement);
                    } else {
                        // Other document types only lose their link row and stored document, and
                        // the thesis id is passed on even when it is null.
                        ThesisManagementDocument thesisManagementDoc = thesisManagementDocumentService.findByDocumentAndThesisManagementId(galleryImages.getId(), galleryImages.getThesisManagementId());
                        thesisManagementDocumentService.delete(thesisManagementDoc.getId());
                        documentService.delete(galleryImages.getId());
                    }
                }
            }
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long findNominatorById(Long id) {
        return thesisManagementDAO.findNominatorById(id);
    }
}
