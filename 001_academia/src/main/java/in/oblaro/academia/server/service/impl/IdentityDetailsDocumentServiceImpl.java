/*
 * Reads and writes the documents attached to an identity-details record, and builds the
 * identity-document report for students. Most methods pass through to IdentityDetailsDocumentDAO,
 * while update maps a web-service object to an entity with Dozer and merges it. The report method
 * first fills in missing filters on the parameters object from the logged-in academy location. It
 * adds program groups when no group is chosen and accessible programs when no program is chosen,
 * with AcademiaHelper, ProgramGroupDetailsService and StudentService supplying the data, and then
 * hands the completed parameters to the DAO query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.IdentityDocumentReportModel;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocument;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdentityDetailsDocumentDAO;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.IdentityDetailsDocumentService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("identityDetailsDocumentService")

public class IdentityDetailsDocumentServiceImpl extends GenericServiceImpl<IdentityDetailDocument>
                implements IdentityDetailsDocumentService {

        /**
         * DAO which need to be override in every service
         */

        @Autowired
        @Qualifier("identityDetailsDocumentDAO")
        private IdentityDetailsDocumentDAO identityDetailsDocumentDAO;

        /**
         * Services which are used in identityDetailsDocumentService
         */

        @Autowired
        private DozerBeanMapper mapper;
        /**
         * Supplies the programs of an academic term as maps, read in the report by the keys "id"
         * and "academyLocationId".
         */
        @Autowired
        private StudentService studentService;
        /**
         * Source of the logged-in academy location and of the program ids accessible from it.
         */
        @Autowired
        private AcademiaHelper academiaHelper;
        @Autowired
        private ProgramGroupDetailsService programGroupDetailsService;

        IdentityDetailsDocumentServiceImpl() {
        }

        @Override
        public GenericDAO<IdentityDetailDocument, Long> getBaseDAO() {
                return identityDetailsDocumentDAO;
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdentityDetailDocument> findByCriteria(Long identityDetailsId, DataListCriteria dataListCriteria) {
                return identityDetailsDocumentDAO.findByCriteria(identityDetailsId, dataListCriteria);
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public Long count(Long identityDetailsId) {

                return identityDetailsDocumentDAO.count(identityDetailsId);
        }

        /**
         * Maps the web-service document to a new entity and merges it. The id comes from the
         * instance that merge returns, not from the mapped copy, so it is the id of the managed
         * entity.
         */
        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
        public Long update(WSIdentityDetailsDocument wSIdentityDetailsDocument) {
                IdentityDetailDocument identityDetailDocument = mapper.map(wSIdentityDetailsDocument,
                                IdentityDetailDocument.class);
                IdentityDetailDocument detailDocument = identityDetailsDocumentDAO.merge(identityDetailDocument);
                return detailDocument.getId();
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdentityDetailDocument> findByIdentityDetailId(Long identityDetailId) {
                return identityDetailsDocumentDAO.findByIdentityDetailId(identityDetailId);
        }

        /**
         * The parameters object is changed in place, so the caller sees the lists set here
         * afterwards. When its program group or program filter is null, this method sets the
         * configured program-group list or the accessible program list.
         */
        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdentityDocumentReportModel> findIdentityDocumentReportForStudent(
                        IdentityDocumentReportModel identityDocumentParameters, DataListCriteria dataListCriteria) {

                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

                if (identityDocumentParameters.getProgramGroupId() == null) {

                        List<Long> programGroupIdsFinal = new ArrayList<>();
                        List<NameValueModel> programGroupDetailsList = new ArrayList<>();

                        // Limits the group lookup to the programs accessible from the current
                        // location.
                        List<Long> accesiblePrograms = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();

                        // No program group chosen: collect the program groups of the current academy
                        // location and academic term

                        programGroupDetailsList = programGroupDetailsService.findProgramGroupByAcademyLocation(
                                        academyLocationId, null, identityDocumentParameters.getAcademicTermId(),
                                        accesiblePrograms, null, null);

                        // When the lookup returns null or nothing, the loop is skipped and an
                        // empty list, not null, is set as the configured program groups.
                        if (programGroupDetailsList != null && !programGroupDetailsList.isEmpty()) {
                                for (NameValueModel programGroup : programGroupDetailsList) {

                                        programGroupIdsFinal.add(programGroup.getId());
                                }
                        }
                        identityDocumentParameters.setConfiguredProgramGroupIdList(programGroupIdsFinal);
                }

                if (identityDocumentParameters.getProgramId() == null) {

                        List<Map> programs = new ArrayList<>();

                        // No program chosen: keep only the programs of the academic term that are
                        // accessible in the current academy location

                        programs = studentService.findProgramByAcademicTerm(identityDocumentParameters.getProgramGroupId(),
                                        null, identityDocumentParameters.getAcademicTermId(), null);
                        // The helper takes a list of locations; here it holds only the logged-in
                        // one, so both the accessible program ids and the location match refer to
                        // that single location.
                        List<Long> academyLocationIds = new ArrayList<>();
                        academyLocationIds.add(academyLocationId);
                        List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(
                                        academyLocationIds);
                        List<Long> programIdsFinal = new ArrayList<>();

                        // A program is kept only when its academyLocationId equals the current
                        // location and its id is in the accessible list. contains compares with
                        // equals, so the map values must be Long to match. For example, with
                        // location 5, accessible ids [10, 11] and programs {id 10, location 5},
                        // {11, 7} and {12, 5}, only 10 is kept.
                        for (Map program : programs) {
                                if (academyLocationIds != null &&
                                                (academyLocationIds.contains(program.get("academyLocationId")) &&
                                                                programIds.contains(program.get("id")))) {
                                        programIdsFinal.add((Long) program.get("id"));
                                }
                        }

                        identityDocumentParameters.setAccessibleProgramIdList(programIdsFinal);
                }

                // Each missing filter has been replaced by its computed list by now, so the DAO
                // receives either the chosen id or that list.
                return identityDetailsDocumentDAO.findIdentityDocumentReportForStudent(identityDocumentParameters,
                                dataListCriteria);
        }

}
