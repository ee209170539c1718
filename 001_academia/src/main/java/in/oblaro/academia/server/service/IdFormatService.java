/*
 * Declares IdFormat reads: the formats for one id column, and the IdFormatDynamic rows for a list
 * of format ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;

import java.util.List;

public interface IdFormatService extends GenericService<IdFormat> {
    List<IdFormat> getIdFormats(Long idColumnId);

    List<IdFormatDynamic> getIdFormatDynamic(List<Long> idFormatIds);
}
