package unnamed;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

import tuwien.auto.calimero.CloseEvent;
import tuwien.auto.calimero.DataUnitBuilder;
import tuwien.auto.calimero.FrameEvent;
import tuwien.auto.calimero.cemi.CEMILData;
import tuwien.auto.calimero.link.KNXNetworkLink;
import tuwien.auto.calimero.link.KNXNetworkLinkIP;
import tuwien.auto.calimero.link.NetworkLinkListener;
import tuwien.auto.calimero.link.medium.TPSettings;

/**
 * Stand-in for the KNX data link service of the original platform, which cannot be had. Once
 * opened it is a tunnelling client of the KNX gateway (system property knx.gateway, as for the
 * tunnel) and posts each group frame it hears as an EventAdmin event on TOPIC, with the group
 * address (DESTINATION) and the data bytes (DATA).
 */
public class DataLink {

	public static final String TOPIC = "unnamed/DataLink/GROUP_FRAME";
	public static final String DESTINATION = "destination";
	public static final String DATA = "data";

	private final BundleContext context;
	private KNXNetworkLink link;

	public DataLink(BundleContext context) {
		this.context = context;
	}

	/**
	 * Opens the link to the gateway, unless it is open already.
	 */
	public synchronized void open() {
		if (link != null && link.isOpen())
			return;
		try {
			link = new KNXNetworkLinkIP(System.getProperty("knx.gateway", "203.0.113.5"), TPSettings.TP1);
			link.addLinkListener(new NetworkLinkListener() {
				public void indication(FrameEvent e) {
					post((CEMILData) e.getFrame());
				}
				public void confirmation(FrameEvent e) {}
				public void linkClosed(CloseEvent e) {}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void close() {
		if (link != null)
			link.close();
	}

	private void post(CEMILData frame) {
		ServiceReference ref = context.getServiceReference(EventAdmin.class.getName());
		if (ref == null)
			return;
		Hashtable props = new Hashtable();
		props.put(DESTINATION, frame.getDestination().toString());
		props.put(DATA, DataUnitBuilder.extractASDU(frame.getPayload()));
		((EventAdmin) context.getService(ref)).postEvent(new Event(TOPIC, (java.util.Map) props));
	}
}
