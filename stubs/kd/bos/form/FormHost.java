// Stand-in for the form platform: the start. Loads a data script, sets the org, opens the
// fund-transfer-strategy form new or saved, then takes one action a line from standard input.
package kd.bos.form;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;

public class FormHost {

    public static void main(String[] args) throws Exception {
        DB.execute("tmc", "runscript from ?", new Object[]{args[0]});
        RequestContext.setOrgId(Long.parseLong(args[1]));
        FormView view = new FormView("fca_transtrategy", args.length > 2 ? Long.valueOf(args[2]) : null);
        view.print(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            view.act(line);
            view.print(System.out);
        }
    }
}
