package knxgateway;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the KNXnet/IP gateway of the lab (a device, which cannot be had here). A small
 * KNXnet/IP tunnelling server on UDP 127.0.0.1:3671 that acts as the bus: it answers connect,
 * connection-state and disconnect requests, acknowledges each tunnelling request, confirms it to
 * its sender, passes each group frame on to the other connected clients as an indication, and
 * prints one line per group write.
 * Usage: java -cp target/classes knxgateway.KnxGateway [port]
 */
public class KnxGateway implements Runnable {

	private final DatagramSocket socket;
	private final Map<Integer, InetSocketAddress> clients = new HashMap<Integer, InetSocketAddress>();
	private final Map<Integer, Integer> sendSeq = new HashMap<Integer, Integer>();
	private int nextChannel = 1;

	public KnxGateway(int port) throws Exception {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 3671;
		System.out.println("KNX gateway stand-in on 127.0.0.1:" + port);
		new KnxGateway(port).run();
	}

	public void close() {
		socket.close();
	}

	public void run() {
		byte[] buf = new byte[512];
		while (!socket.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				handle(java.util.Arrays.copyOf(p.getData(), p.getLength()), (InetSocketAddress) p.getSocketAddress());
			} catch (Exception e) {
				if (!socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void handle(byte[] f, InetSocketAddress from) throws Exception {
		int service = ((f[2] & 0xff) << 8) | (f[3] & 0xff);
		int ch = f[6] & 0xff;
		switch (service) {
		case 0x0205: // CONNECT_REQUEST: control HPAI at 6, data HPAI at 14, connection type at 23
			if (f[23] != 4) { // only tunnelling connections: E_CONNECTION_TYPE
				send(endpoint(f, 6, from), 0x0206, new byte[] { 0, 0x22 });
				return;
			}
			ch = nextChannel++;
			clients.put(ch, endpoint(f, 14, from));
			sendSeq.put(ch, 0);
			send(endpoint(f, 6, from), 0x0206, new byte[] { (byte) ch, 0, 8, 1, 127, 0, 0, 1,
					(byte) (socket.getLocalPort() >> 8), (byte) socket.getLocalPort(), 4, 4, 0x11, (byte) ch });
			break;
		case 0x0207: // CONNECTIONSTATE_REQUEST
			send(endpoint(f, 8, from), 0x0208, new byte[] { (byte) ch, (byte) (clients.containsKey(ch) ? 0 : 0x21) });
			break;
		case 0x0209: // DISCONNECT_REQUEST
			clients.remove(ch);
			send(endpoint(f, 8, from), 0x020A, new byte[] { (byte) ch, 0 });
			break;
		case 0x0420: // TUNNELING_REQUEST: connection header at 6, cEMI at 10
			InetSocketAddress client = clients.get(f[7] & 0xff);
			if (client == null)
				return;
			ch = f[7] & 0xff;
			send(client, 0x0421, new byte[] { 4, (byte) ch, f[8], 0 });
			byte[] cemi = java.util.Arrays.copyOfRange(f, 10, f.length);
			if (cemi[0] != 0x11) // only L_Data.req goes on the bus
				return;
			int c = 2 + (cemi[1] & 0xff); // control field 1
			if (cemi[c + 2] == 0 && cemi[c + 3] == 0) { // source 0.0.0: the address given at connect
				cemi[c + 2] = 0x11;
				cemi[c + 3] = (byte) ch;
			}
			cemi[c] &= (byte) 0xFE; // confirmation without error
			printGroupWrite(cemi, c);
			cemi[0] = 0x2E; // L_Data.con to the sender
			tunnel(ch, cemi);
			cemi[0] = 0x29; // L_Data.ind to every other client
			for (Integer other : clients.keySet().toArray(new Integer[0]))
				if (other != ch)
					tunnel(other, cemi);
			break;
		default: // acknowledgements and disconnect responses need no answer
			break;
		}
	}

	private void printGroupWrite(byte[] cemi, int c) {
		int len = cemi[c + 6] & 0xff;
		// group destination and APCI GroupValue_Write
		if ((cemi[c + 1] & 0x80) == 0 || len < 1 || (((cemi[c + 7] & 0x03) << 2) | ((cemi[c + 8] & 0xC0) >> 6)) != 2)
			return;
		int hi = cemi[c + 4] & 0xff, lo = cemi[c + 5] & 0xff;
		StringBuilder data = new StringBuilder();
		if (len == 1)
			data.append(String.format(" %02X", cemi[c + 8] & 0x3F));
		for (int i = c + 9; i < c + 8 + len; i++)
			data.append(String.format(" %02X", cemi[i] & 0xff));
		System.out.println("GROUP WRITE " + (hi >> 3) + "/" + (hi & 7) + "/" + lo + ":" + data);
	}

	private void tunnel(int ch, byte[] cemi) throws Exception {
		int seq = sendSeq.get(ch);
		sendSeq.put(ch, (seq + 1) & 0xff);
		byte[] body = new byte[4 + cemi.length];
		body[0] = 4;
		body[1] = (byte) ch;
		body[2] = (byte) seq;
		System.arraycopy(cemi, 0, body, 4, cemi.length);
		send(clients.get(ch), 0x0420, body);
	}

	/** The HPAI at offset, or the sender's address when the HPAI is 0.0.0.0:0 (NAT). */
	private static InetSocketAddress endpoint(byte[] f, int off, InetSocketAddress from) throws Exception {
		int port = ((f[off + 6] & 0xff) << 8) | (f[off + 7] & 0xff);
		byte[] ip = java.util.Arrays.copyOfRange(f, off + 2, off + 6);
		if (port == 0 || (ip[0] | ip[1] | ip[2] | ip[3]) == 0)
			return from;
		return new InetSocketAddress(InetAddress.getByAddress(ip), port);
	}

	private void send(InetSocketAddress to, int service, byte[] body) throws Exception {
		byte[] f = new byte[6 + body.length];
		f[0] = 6;
		f[1] = 0x10;
		f[2] = (byte) (service >> 8);
		f[3] = (byte) service;
		f[4] = (byte) (f.length >> 8);
		f[5] = (byte) f.length;
		System.arraycopy(body, 0, f, 6, body.length);
		socket.send(new DatagramPacket(f, f.length, to));
	}
}
