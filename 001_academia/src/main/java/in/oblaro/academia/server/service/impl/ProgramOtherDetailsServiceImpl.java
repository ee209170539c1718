/*
 * Serves ProgramOtherDetails records: a lookup by program, a save used for bulk creation, and a
 * map from program to its minimum duration. The reads run in read-only transactions, while the
 * bulk save runs in a transaction of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.ProgramMinDurationModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramOtherDetailsDAO;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programOtherDetailsService")
public class ProgramOtherDetailsServiceImpl extends GenericServiceImpl<ProgramOtherDetails>
        implements ProgramOtherDetailsService {

    @Autowired
    private ProgramOtherDetailsDAO programOtherDetailsDAO;

    @Override
    public GenericDAO<ProgramOtherDetails, Long> getBaseDAO() {
        return this.programOtherDetailsDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramOtherDetails findByProgramId(Long programId) {
        return programOtherDetailsDAO.findByProgramId(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
    public Long createBulkProgramOtherDetails(ProgramOtherDetails programOtherDetails) {
        ProgramOtherDetails pd = programOtherDetailsDAO.update(programOtherDetails);
        return pd.getId();

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Double> findProgramMinDurationByProgramIds(Collection<Long> programIds) {
        List<ProgramMinDurationModel> programMinDurationModelList = programOtherDetailsDAO.findProgramDurationByProgramIds(programIds);
        // Rows with no minimum duration are dropped first, because Collectors.toMap rejects null
        // values. When a program id repeats, the first value is kept: rows (5, 2.0) and (5, 3.0)
        // give {5=2.0}. An empty row list gives an empty map.
        return programMinDurationModelList.stream().filter(t->Objects.nonNull(t.getProgramMinDuration())).collect(Collectors.toMap(ProgramMinDurationModel::getProgramId, ProgramMinDurationModel::getProgramMinDuration, (e, n) -> e));
    }


}
