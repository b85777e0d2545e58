// Stand-in for the download library's configuration (g.a.a.f_2, built with f_2.b_2). It keeps the
// values it is given; apart from the download folder they are kept under their setters' names,
// since nothing downloads in this stand-in and none of them is read back.
package g.a.a;

import android.content.Context;

public class f_2 {

    final Context context;
    final String directory;
    final int c;
    final int b;
    final boolean a;
    final int a6;

    private f_2(b_2 builder) {
        this.context = builder.context;
        this.directory = builder.directory;
        this.c = builder.c;
        this.b = builder.b;
        this.a = builder.a;
        this.a6 = builder.a6;
    }

    public static class b_2 {

        private final Context context;
        private String directory;
        private int c;
        private int b;
        private boolean a;
        private int a6;

        public b_2(Context context) {
            this.context = context;
        }

        public b_2 a(String directory) {
            this.directory = directory;
            return this;
        }

        public b_2 c(int value) {
            this.c = value;
            return this;
        }

        public b_2 b_5(int value) {
            this.b = value;
            return this;
        }

        public b_2 a(boolean value) {
            this.a = value;
            return this;
        }

        public b_2 a_6(int value) {
            this.a6 = value;
            return this;
        }

        public f_2 a() {
            return new f_2(this);
        }
    }
}
