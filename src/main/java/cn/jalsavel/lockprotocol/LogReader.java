/*
 * Pages through the lock's log by sending GetLogCommand requests over a BleLockConnector and
 * collecting the returned records. The public entry points turn a start index or page skip into a
 * signed position whose sign picks the direction. fetchLogPages loops until the requested count is
 * reached, a page is empty or reports nothing remaining, or the filter accepts a page. The shared
 * static maxPages caps records per request.
 */
package cn.jalsavel.lockprotocol;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jalsavel.lockprotocol.LogResponse.LogRecord;

public class LogReader {
	public static interface LogFilter{
		public boolean accept(LogResponse page);
	}
	public static short maxPages = 5;
	public static LogRecord[] readLogsFrom(BleLockConnector connector, long from, short pageSize, LogFilter filter){
		return fetchLogPages(connector, Math.abs(from), pageSize, maxPages, filter);
	}
	
	public static LogRecord[] readLogs(BleLockConnector connector, short pageSize, LogFilter filter){
		return readLogsFrom(connector, 0, pageSize, filter);
	}
	
	public static LogRecord[] readLogsBackward(BleLockConnector connector, long skipPages, short pageSize, LogFilter filter){
		// A negative position makes fetchLogPages read backward, so skipPages 3 becomes -3 and the
		// read starts backward at index 3.
		return fetchLogPages(connector, Math.abs(skipPages) *-1L, pageSize, maxPages, filter);
	}
	
	public static LogRecord[] readLatestLogs(BleLockConnector connector, short pageSize, LogFilter filter){
		return readLogsBackward(connector, 1, pageSize, filter);
	}

	private static LogRecord[] fetchLogPages(BleLockConnector connector, long from, int num, int pageThreshold, LogFilter filter){
		// direction: non-negative reads forward, negative reads backward
		long d = from==0?1:from/Math.abs(from);
		long beginIdx = Math.abs(from);
		ArrayList<LogRecord> logs = new ArrayList<LogRecord>();
		LogResponse resp;
		do{
			// With num 12 and threshold 5, full pages ask for 5, 5, then 2.
			short pageSize = (short)Math.min(pageThreshold, num);
			
			GetLogCommand cmd;
			Log.d("MyLogRead","direct:"+d+", beginIdx:"+beginIdx);
			if(d>=0){
				cmd = GetLogCommand.forward(beginIdx, pageSize);
			}else{
				cmd = GetLogCommand.backward(beginIdx, pageSize);
			}
			
			Log.d("MyLogRead", ByteUtil.toHex(cmd.encode()));
			resp = (LogResponse) connector.send(cmd);
			logs.addAll(Arrays.asList(resp.getRecords()));
			long theEnd = d>0? resp.getMaxIndex(): resp.getMinIndex();
			// The next request starts one step past the last index read; a backward page with min
			// index 10 continues at 9.
			beginIdx = theEnd + d;
			num -= resp.getCount();
			
		}while( !(filter!=null && filter.accept(resp)) && num>0 && resp.getCount()>0 && resp.getRemaining() > 0);
		
		return logs.toArray(new LogRecord[0]);
	}

}
