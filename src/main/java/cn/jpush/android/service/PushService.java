package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jiguang.android.b;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.b.b.e;
import cn.jiguang.b.b.g;
import cn.jiguang.b.d.m;
import cn.jiguang.c.d;
import cn.jiguang.e.a.a;
import cn.jiguang.e.a_2;
import cn.jiguang.e.k;
import cn.jiguang.e.l;

public class PushService extends Service {
    private static final String[] STRINGS;

    private b binder;
    private long mainThreadId;

    // Decodes the XOR-masked string table.
    static {
        String[] strings = new String[14];
        int index = 0;
        String str = "";
        int type = -1;
        outer:
        while (true) {
            char[] cs = str.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                char ch = cs[i];
                char c;
                switch (i % 5) {
                    case 0:
                        c = '0';
                        break;
                    case 1:
                        c = ')';
                        break;
                    case 2:
                        c = ' ';
                        break;
                    case 3:
                        c = '\u001f';
                        break;
                    default:
                        c = '\u000e';
                        break;
                }
                cs[i] = (char) (c ^ ch);
            }
            String p = new String(cs).intern();
            switch (type) {
                case 0:
                    strings[index] = p;
                    index = 2;
                    str = "";
                    type = 1;
                    break;
                case 1:
                    strings[index] = p;
                    index = 3;
                    str = "";
                    type = 2;
                    break;
                case 2:
                    strings[index] = p;
                    index = 4;
                    str = "";
                    type = 3;
                    break;
                case 3:
                    strings[index] = p;
                    index = 5;
                    str = "";
                    type = 4;
                    break;
                case 4:
                    strings[index] = p;
                    index = 6;
                    str = "";
                    type = 5;
                    break;
                case 5:
                    strings[index] = p;
                    index = 7;
                    str = "";
                    type = 6;
                    break;
                case 6:
                    strings[index] = p;
                    index = 8;
                    str = "";
                    type = 7;
                    break;
                case 7:
                    strings[index] = p;
                    index = 9;
                    str = "";
                    type = 8;
                    break;
                case 8:
                    strings[index] = p;
                    index = 10;
                    str = "";
                    type = 9;
                    break;
                case 9:
                    strings[index] = p;
                    index = 11;
                    str = "";
                    type = 10;
                    break;
                case 10:
                    strings[index] = p;
                    index = 12;
                    str = "";
                    type = 11;
                    break;
                case 11:
                    strings[index] = p;
                    index = 13;
                    str = "";
                    type = 12;
                    break;
                case 12:
                    strings[index] = p;
                    STRINGS = strings;
                    break outer;
                default:
                    strings[index] = p;
                    index = 1;
                    str = "";
                    type = 0;
                    break;
            }
        }
    }

    public PushService() {
        this.binder = null;
    }

    public IBinder onBind(Intent intent) {
        d.c(STRINGS[1], STRINGS[0]);
        cn.jiguang.b.b.b.a(this);
        return this.binder;
    }

    public void onCreate() {
        d.e(STRINGS[1], STRINGS[12]);
        d.a(STRINGS[1], STRINGS[11] + Thread.currentThread().getId());
        k helper = new k();
        if (!JCoreInterface.init(this, false)) {
            d.h(STRINGS[1], STRINGS[9]);
            return;
        }
        cn.jiguang.b.b.b.a(this);
        this.mainThreadId = Thread.currentThread().getId();
        this.binder = new a();
        a_2.p(getApplicationContext());
        e.a().a((Context) this);
        e.a().a((Service) this);
        try {
            l.a(getApplicationContext(), 0L);
        } catch (OutOfMemoryError e) {
            d.g(STRINGS[1], STRINGS[8]);
        }
        helper.a(STRINGS[1], STRINGS[10]);
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        d.c(STRINGS[1], STRINGS[2] + android.os.Process.myPid());
        e.a().c();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        d.d(STRINGS[1], STRINGS[3] + intent + STRINGS[6] + cn.jiguang.b.a_2.c_2 + STRINGS[4] + g.a_3.get());
        cn.jiguang.b.b.b.a(this);
        if (!JCoreInterface.init(this, false)) {
            d.h(STRINGS[1], STRINGS[7]);
        } else {
            Bundle bundle = null;
            if (intent != null) {
                action = intent.getAction();
                bundle = intent.getExtras();
            } else {
                action = null;
            }
            if (bundle != null) {
                d.a(STRINGS[1], STRINGS[5] + bundle.toString());
            }
            if (!(action == null || bundle == null)) {
                m.a().a(this, action, bundle);
            }
        }
        return START_STICKY;
    }

    public boolean onUnbind(Intent intent) {
        d.i(STRINGS[1], STRINGS[13]);
        return super.onUnbind(intent);
    }
}
