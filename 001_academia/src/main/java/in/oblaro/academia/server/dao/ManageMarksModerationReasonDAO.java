/*
 * GenericDAO over ManageMarksModerationReason and Long, using only inherited operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageMarksModerationReason;

public interface ManageMarksModerationReasonDAO extends GenericDAO<ManageMarksModerationReason, Long> {

}
