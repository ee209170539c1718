/*
 * Read-only access to IdFormat records: the formats of one ID definition, and the IdFormatDynamic
 * rows for a list of format ids. Both are passed to IdFormatDAO in a transaction that joins the
 * caller's, and getBaseDAO hands the same DAO to the GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdFormatDAO;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;
import in.oblaro.academia.server.service.IdFormatService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("idFormatService")
public class IdFormatServiceImpl extends GenericServiceImpl<IdFormat>
                implements IdFormatService {

        /**
         * DAO which need to be override in every service
         */

        @Autowired
        @Qualifier("idFormatDAO")
        IdFormatDAO idFormatDAO;

        IdFormatServiceImpl() {
        }

        @Override
        public GenericDAO<IdFormat, Long> getBaseDAO() {
                return idFormatDAO;
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdFormat> getIdFormats(Long idDefinitionId) {
                return idFormatDAO.getIdFormats(idDefinitionId);
        }

        /**
         * The id list goes to the DAO as given, so what null or an empty list yields depends on
         * the DAO query.
         */
        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdFormatDynamic> getIdFormatDynamic(List<Long> idformats) {

                return idFormatDAO.getIdFormatDynamic(idformats);
        }
}
