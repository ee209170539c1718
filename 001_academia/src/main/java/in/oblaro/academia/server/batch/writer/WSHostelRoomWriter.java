/*
 * Spring Batch writer that merges incoming hostel room records into stored rooms. For each item it
 * loads the stored room to read its current bed count, maps the incoming record onto a new
 * HostelRoom with Dozer, marks it ACTIVE, adds one for each incoming bed that has a number but no
 * id, and saves the room through the service update.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.wsentity.WSHostelRoom;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.service.HostelRoomService;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSHostelRoomWriter implements ItemWriter<WSHostelRoom> {
	@Autowired
	private HostelRoomService hostelRoomService;
	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger logger = LogManager.getLogger();

	@Override
	public void write(List<? extends WSHostelRoom> wshostelRoomList) throws Exception {

		logger.info("Welcomes to hostel room writer");

		Integer bedCount = 0;

		for (WSHostelRoom wsHostelRoom : wshostelRoomList) {

			HostelRoom hr = hostelRoomService.findById(wsHostelRoom.getHostelRoomId());
			// bedCount is reset for each item, so counts never carry over between rooms, and a
			// null stored count starts at zero.
			bedCount = hr.getNumberOfBeds() != null ? hr.getNumberOfBeds().intValue() : 0;

			HostelRoom hostelRoom = mapper.map(wsHostelRoom, HostelRoom.class);

			if (wsHostelRoom.getHostelRoomId() != null) {
				hostelRoom.setId(wsHostelRoom.getHostelRoomId());
			}

			hostelRoom.setRoomStatus(RoomStatus.ACTIVE);

			Set<HostelBed> hostelBeds = hostelRoom.getHostelBeds();

			// only newly added beds (not yet persisted) increase the count
			for (HostelBed hostelBed : hostelBeds) {
				String bedNO = hostelBed.getBedNumber();

				// Example: a stored count of 3 with incoming beds A (id 7), B (no id) and C (no
				// id) gives 3 + 2 = 5.
				if (bedNO != null && hostelBed.getId() == null) {
					bedCount += 1;
				}
			}
			hostelRoom.setNumberOfBeds(bedCount);
			hostelRoomService.update(hostelRoom);
		}
	}
}
