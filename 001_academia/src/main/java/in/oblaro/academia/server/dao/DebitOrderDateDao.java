/*
 * Lists debit order dates as entities or as WSCodeValueModel rows, and lists academy locations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DebitOrderDate;

import java.util.List;

public interface DebitOrderDateDao extends GenericDAO<DebitOrderDate, Long> {
    public List<DebitOrderDate> findAllDebitOrder();

    public List<AcademyLocation> findAllAcademyLocation();

    public List<WSCodeValueModel> findAllDebitOrderOptimized();
}
