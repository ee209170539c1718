/*
 * Declares IdFormat lookups for one definition id and IdFormatDynamic lookups for a list of
 * definition ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;

import java.util.List;

public interface IdFormatDAO extends GenericDAO<IdFormat, Long> {

    List<IdFormat> getIdFormats(Long idDefinitionId);

    List<IdFormatDynamic> getIdFormatDynamic(List<Long> idDefinitionId);
}
