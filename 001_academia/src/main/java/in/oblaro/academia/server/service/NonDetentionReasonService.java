/*
 * Adds one query that returns NonDetentionReason data as NameValueModel pairs rather than
 * entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.NonDetentionReason;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface NonDetentionReasonService extends GenericService<NonDetentionReason> {

    List<NameValueModel> findAllReasons();
}
