/*
 * Shared reporter that forwards report data and log strings to a client built by
 * ReportRpcClientFactory. getInstance must run first, since it sets the static client that
 * sendReport and logCollect use.
 */
package report;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

import reportmodel.ReportConverter;
import reportmodel.ReportData;
import reportmodel.ReportResult;
import reportrpc.ReportRpcClient;
import reportrpc.ReportRpcClientFactory;

public class ReportService implements DataReporter {

    public static DataReporter instance;
    public static ReportRpcClient reporter;

    /**
     * Returns null for a null context. Otherwise the first call builds the client and the
     * instance, and later calls return that same instance, ignoring their context and token.
     */
    public static DataReporter getInstance(Context context,String token) {
        if (context == null) return null;
        if (instance == null) {
            reporter = ReportRpcClientFactory.create(context,token);
            instance = new ReportService();
        }

        return instance;
    }

    @Override
    public ReportResult sendReport(ReportData data) throws InterruptedException {
        // Converts the data to a request, sends it through the shared client, and converts the
        // reply into a result.
        DataReportRequest reportRequest = ReportConverter.toRequest(data);
        return ReportConverter.toResult(reporter.report(reportRequest));
    }

    @Override
    public boolean logCollect(String data)throws JSONException {
        return reporter.logCollect( data);
    }
}
