/*
 * Declares bed lookups by room and by bed number. The two findAvailableBeds overloads differ in
 * their arguments and their return types: one returns entities and the other returns raw Object
 * arrays.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelBed;

import java.util.List;

public interface HostelBedService extends GenericService<HostelBed> {

	public List<HostelBed> findHostelBedsByRoomId(Long roomId);

	public List<HostelBed> findAvailableBeds(Long roomId);

	public HostelBed findHostelBedByBedNo(String seatNo);

    public List<Object[]> findAvailableBeds(Long buildingId, Long roomId );

}
