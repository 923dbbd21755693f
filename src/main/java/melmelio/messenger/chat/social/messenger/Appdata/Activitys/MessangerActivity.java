/*
 * Shows the user's registered messaging apps in a grid, a horizontal strip of recently opened
 * items read from the notes database, and buttons that open a chart screen, wipe the stored
 * history, or add another installed app. loadAppList runs on every resume and rebuilds the static
 * AppRegistry.apps map and AppRegistry.totalUsed. On first run it scans installed packages against
 * a fixed package list; otherwise it reloads the number of entries stored under "total_app_count".
 * The add dialog offers only installed packages that are not already in that map. Deleting clears
 * the notes table, then clears preferences on a background task that reloads the grid when done.
 */
package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.messenger.chat.social.messenger.Appdata.adapter.item_messanger;
import melmelio.messenger.chat.social.messenger.Appdata.otherclasses.AddAppClickListener;
import melmelio.messenger.chat.social.messenger.Appdata.otherclasses.CancelClickListener;
import melmelio.messenger.chat.social.messenger.Appdata.otherclasses.HorizontalListView;
import melmelio.messenger.chat.social.messenger.Appdata.otherclasses.SearchClickListener;
import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddAppDialog;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.AppItemClickListener;
import unnamed.AppListHolder;
import unnamed.AppPickerAdapter;
import unnamed.AppRegistry;
import unnamed.CommonUtils;
import unnamed.DialogCallback;
import unnamed.LastOpenAdapter;
import unnamed.LastOpenItem;
import unnamed.NotesDatabase;
import unnamed.PrefsHelper;
import unnamed.ScreenScaler;
import unnamed.SearchTextWatcher;

public class MessangerActivity extends AppCompatActivity{

    /**
     * Horizontal strip showing the reversed last-open log; its adapter is only set when the log
     * has at least one entry.
     */
    public HorizontalListView lastOpenList;
    public LastOpenAdapter lastOpenAdapter;
    /**
     * Container of the strip; hidden in onCreate and after a wipe, and shown whenever a non-empty
     * log is bound.
     */
    public RelativeLayout lastOpenLayout;
    /**
     * Created in onCreate, so every listener and callback that reads the last-open log or deletes
     * notes must run after onCreate.
     */
    public NotesDatabase notesDatabase;
    public ImageView addAppButton;
    public ImageView pieChartButton;
    public ImageView deleteButton;
    /**
     * Apps from the latest loadAppList, in stored index order "0", "1", … with their percent
     * values already recomputed.
     */
    public List<AppInfo> apps = null;
    public ScreenScaler screenScaler = null;
    public item_messanger appAdapter = null;
    /**
     * Set to this in onCreate; the inner listeners and the background task read it, so they depend
     * on onCreate having run.
     */
    public Context context = null;
    public GridView appGrid = null;
    /**
     * Created in ClearPreferencesTask.onPreExecute and cancelled in onPostExecute, or in onDestroy
     * if the activity goes away first.
     */
    public ProgressDialog progressDialog;

    /**
     * Opens the chart screen with request code 123, the only code onActivityResult reacts to, so
     * the strip is refreshed on return.
     */
    public class OpenChartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivityForResult(new Intent(context, PieChartActivity.class), 123);
        }
    }

    public class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Removes every row of the notes table synchronously on the calling thread, before the
            // background task starts, so the history is gone even if the task later fails.
            SQLiteDatabase writableDatabase = notesDatabase.getWritableDatabase();
            writableDatabase.execSQL("DELETE FROM notes");
            // The string argument is not read by doInBackground; the task clears the preferences
            // and then reloads the grid and hides the strip.
            new ClearPreferencesTask().execute(new String[]{""});
        }
    }

    /**
     * Builds and shows the add-app dialog: a grid of installed packages not yet registered, a
     * search field, and add, cancel and store buttons that share one DialogCallback.
     */
    public class ShowAddAppDialogListener implements View.OnClickListener {
        public MessangerActivity host = MessangerActivity.this;

        @Override
        public void onClick(View view) {

            Context context = MessangerActivity.this.context;

            // The same callback instance is handed to the add, cancel and store-button listeners
            // below.
            final DialogCallback dialogcallback = new AddAppDialogListener(this);

            final Context fcontext = context;
            final AddAppDialog dialog = new AddAppDialog(fcontext, R.style.CustomDialogTheme);

            LayoutInflater inflater = (LayoutInflater) fcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View parent = inflater.inflate(R.layout.layout_add_app_dialog, null, false);


            // The inflated tree is scaled before setContentView, and the views are looked up
            // through the dialog only after that call, because dialog.findViewById searches the
            // content set here.
            ScreenScaler.getInstance((Activity) fcontext).scaleView(parent);
            dialog.setContentView(parent);


            TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
            final TextView btnAdd = dialog.findViewById(R.id.btn_add);
            LinearLayout btnGPS = dialog.findViewById(R.id.layout_google_play);

            /*inflated views*/
            final GridView gridView = dialog.findViewById(R.id.gridview);

            // Rebuilds the registered list by reading keys "0" to size-1; loadAppList writes the
            // keys as contiguous index strings from "0", which this lookup depends on.
            final ArrayList<AppInfo> apps = new ArrayList<>();
            final ArrayList<AppInfo> nonadded_apps = new ArrayList<>();

            for (int i = 0; i < AppRegistry.apps.size(); i++) {
                apps.add(AppRegistry.apps.get(String.valueOf(i)));
            }

            // offer only installed apps that are not registered yet
            List<PackageInfo> installedPackages = fcontext.getPackageManager().getInstalledPackages(0);
            // Label and icon are loaded for every installed package, including ones filtered out
            // below, so the cost grows with the number of installed packages.
            for (int q = 0; q < installedPackages.size(); q++) {
                PackageInfo packageInfo = installedPackages.get(q);
                String paket = packageInfo.packageName;
                String name = packageInfo.applicationInfo.loadLabel(fcontext.getPackageManager()).toString();
                Drawable ikona = packageInfo.applicationInfo.loadIcon(fcontext.getPackageManager());
                AppInfo tempTestApp = new AppInfo(paket, name, ikona);

                // Set when the package is already registered; with n installed and m registered
                // apps the check costs up to n*m string comparisons.
                Boolean uspeh = false;

                // Compares by package name only, so an app already in the registry is never
                // offered twice, even if its label has changed.
                for (AppInfo wg : apps) {
                    if (wg.packageName.equals(tempTestApp.packageName)) {
                        uspeh = true;
                        break;
                    }
                }

                if (!uspeh)
                    nonadded_apps.add(tempTestApp);

            }
            // The picker adapter holds only unregistered packages; the search watcher and item
            // listener below both act on this same adapter.
            final AppPickerAdapter appadapter = new AppPickerAdapter(fcontext, nonadded_apps);
            gridView.setAdapter(appadapter);



                /*search function*/

            final EditText etSearch = (EditText) dialog.findViewById(R.id.dialog_tv_body);
            // The watcher receives the search field, the picker adapter and the grid, so typing
            // acts on the list shown in this dialog.
            etSearch.addTextChangedListener(new SearchTextWatcher(etSearch, appadapter, gridView));
                /*search function*/

            gridView.setOnItemClickListener(new AppItemClickListener(btnAdd, appadapter));

            // The add button gets the picker adapter, the shared callback and the dialog, so it
            // can act on the chosen entry and close the dialog.
            btnAdd.setOnClickListener(new AddAppClickListener( appadapter,  dialogcallback,
                    dialog));

            btnCancel.setOnClickListener(new CancelClickListener(dialogcallback, dialog));

            // The store-row listener receives the search field as well, alongside the shared
            // callback and the dialog.
            btnGPS.setOnClickListener(new SearchClickListener(dialogcallback,etSearch, dialog));

            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 123 from the chart screen is handled, and the result code is not checked.
        // If the log is empty, the strip keeps its current visibility and adapter, so it is not
        // hidden here, unlike in onCreate.
        if (requestCode == 123) {
            List<LastOpenItem> savedLog = notesDatabase.getLastOpenItems();

            ArrayList<LastOpenItem> arrayList = new ArrayList<>(savedLog);

            // The stored log is reversed before display, the same order onCreate uses, so both
            // paths show identical ordering.
            Collections.reverse(arrayList);
            if (arrayList.size() > 0) {
                lastOpenAdapter = new LastOpenAdapter(this, arrayList);
                lastOpenList.setAdapter(lastOpenAdapter);
                lastOpenLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Leaving this screen happens only through onComplete,
        // which opens Menu_Activity and then finishes this activity.
        AppConfig.getInstance(this).showInterstitial(MessangerActivity.this,
                new AppConfig.AdCallback() {
                    // Runs once the interstitial flow reports completion; until then pressing back
                    // does not leave the screen.
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(MessangerActivity.this, Menu_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }, "Facebookaudiencenetwork");
    }


    /**
     * The order matters: the content view must be set before any findViewById, and context and
     * notesDatabase must be assigned before the listeners can be triggered.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messanger);

        // Requests a full-screen window for this activity.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The banner request goes to the shared AppConfig instance with an empty string and the
        // AD_BANNER constant.
        AppConfig.getInstance(this).showBanner(this, "", AppConfig.AD_BANNER);

        notesDatabase = new NotesDatabase(this);
        context = this;
        lastOpenLayout = (RelativeLayout) findViewById(R.id.last_open_layout);
        lastOpenList = (HorizontalListView) findViewById(R.id.last_open_list);
        List<LastOpenItem> savedLog = notesDatabase.getLastOpenItems();

        ArrayList<LastOpenItem> arrayList = new ArrayList<>(savedLog);

        Collections.reverse(arrayList);

        // Hidden first so the strip appears only when the log is non-empty; with zero entries the
        // adapter stays null.
        lastOpenLayout.setVisibility(View.GONE);
        if (arrayList.size() > 0) {
            lastOpenAdapter = new LastOpenAdapter(this, arrayList);
            lastOpenList.setAdapter(lastOpenAdapter);
            lastOpenLayout.setVisibility(View.VISIBLE);
        }

        this.appGrid = (GridView) findViewById(R.id.list);
        this.addAppButton = (ImageView) findViewById(R.id.add_app);
        this.pieChartButton = (ImageView) findViewById(R.id.pin_chart);
        this.deleteButton = (ImageView) findViewById(R.id.ic_delete);

        // Each button gets its own inner listener; all of them read fields initialised above in
        // this method.
        this.pieChartButton.setOnClickListener(new OpenChartClickListener());
        this.deleteButton.setOnClickListener(new DeleteClickListener());
        this.addAppButton.setOnClickListener(new ShowAddAppDialogListener());

        this.screenScaler = ScreenScaler.getInstance(this);
        // Scaling runs after all views are found and bound, so the whole content view is scaled
        // once.
        this.screenScaler.scaleContentView();

    }

    /**
     * Uses a raw AsyncTask: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * clears the preferences file off the UI thread, and onPostExecute reloads the grid and closes
     * the dialog.
     */
    public class ClearPreferencesTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objArr) {
            Context context = MessangerActivity.this.context;
            try {
                // Opens the "MessangerPreference" file through a package context for this app's
                // own package name; createPackageContext can throw, which the catch below absorbs.
                SharedPreferences.Editor editor = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY)
                        .getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE).edit();
                editor.clear();
                // commit writes synchronously, which is acceptable here because this runs on the
                // background thread.
                editor.commit();
            } catch (Exception e) {
                // preferences stay as they are if they cannot be opened
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Rebuilds the grid after the wipe. If PrefsHelper now returns 0 for
            // "total_app_count", loadAppList takes its first-run path and rescans installed
            // packages against the fixed list.
            MessangerActivity.this.loadAppList();
            // The strip is hidden because the notes table was emptied, but the adapter keeps its
            // old list; notifyDataSetChanged only runs when that adapter exists and is non-empty.
            MessangerActivity.this.lastOpenLayout.setVisibility(View.GONE);
            if (MessangerActivity.this.lastOpenAdapter != null && !MessangerActivity.this.lastOpenAdapter.isEmpty()) {
                MessangerActivity.this.lastOpenAdapter.notifyDataSetChanged();
            }
            // Guarded because onDestroy may already have cancelled the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(MessangerActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the activity is destroyed while the task is still running,
        // so the dialog window does not outlive its activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so usage counts and percents saved elsewhere show up when the
        // user returns to this screen.
        loadAppList();
    }

    /**
     * Rebuilds AppRegistry.apps, AppRegistry.totalUsed and the grid adapter from stored data. A
     * stored count of 0 means first run: installed packages matching the fixed list are
     * registered. Otherwise the stored entries are loaded. Both paths then reload every entry to
     * compute its share of total use.
     */
    public void loadAppList() {
        int maxId;
        ArrayList<AppListHolder> arrayList = new ArrayList<>();
        List<AppInfo> arrayList2 = new ArrayList<>();
        // The static registry and total are reset so entries from an earlier call are not counted
        // twice.
        AppRegistry.apps.clear();
        AppRegistry.totalUsed = 0;
        int i = PrefsHelper.getInt(context, "total_app_count", 0);
        int add = 0;
        // With no stored count, every installed package is checked against the fixed package list;
        // each match is registered and counted.
        if (i == 0) {
            // first run: register the known messenger apps that are installed
            String packagename;
            List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
            String ime;
            Drawable icon;

            for (int i2 = 0; i2 < packs.size(); i2++) {
                PackageInfo p = packs.get(i2);
                packagename = p.packageName;
                ime = p.applicationInfo.loadLabel(getPackageManager()).toString();
                icon = p.applicationInfo.loadIcon(getPackageManager());

                // Only exact package-name matches qualify; apps outside this list can be added
                // later only through the add dialog.
                if (packagename.equals("com.facebook.orca") ||
                        packagename.equals("com.whatsapp") ||
                        packagename.equals("com.facebook.mlite") ||
                        packagename.equals("co.happybits.marcopolo") ||
                        packagename.equals("com.link.messages.sms") ||
                        packagename.equals("com.skype.raider") ||
                        packagename.equals("com.google.android.apps.tachyon") ||
                        packagename.equals("com.imo.android.imoim") ||
                        packagename.equals("kik.android") ||
                        packagename.equals("com.hiblock.caller") ||
                        packagename.equals("ru.mail") ||
                        packagename.equals("com.google.android.talk") ||
                        packagename.equals("call.free.international.phone.call") ||
                        packagename.equals("com.google.android.apps.googlevoice") ||
                        packagename.equals("com.viber.voip") ||
                        packagename.equals("net.idt.um.android.bossrevapp") ||
                        packagename.equals("caller.id.phone.number.block") ||
                        packagename.equals("com.webascender.callerid") ||
                        packagename.equals("jp.naver.line.android") ||
                        packagename.equals("com.tencent.mm") ||
                        packagename.equals("com.talkatone.android") ||
                        packagename.equals("org.thoughtcrime.securesms") ||
                        packagename.equals("com.facebook.talk") ||
                        packagename.equals("com.melonsapp.privacymessenger") ||
                        packagename.equals("com.jeffy.rapper.smlpuppet") ||
                        packagename.equals("com.truecaller") ||
                        packagename.equals("com.verizon.messaging.vzmsgs") ||
                        packagename.equals("com.cmcm.whatscalllite") ||
                        packagename.equals("me.talkyou.app.im") ||
                        packagename.equals("com.adhoclabs.burner") ||
                        packagename.equals("com.google.android.apps.hangoutsdialer") ||
                        packagename.equals("com.mrnumber.blocker") ||
                        packagename.equals("com.skype.m2") ||
                        packagename.equals("com.juphoon.justalk") ||
                        packagename.equals("com.enflick.android.tn2ndLine") ||
                        packagename.equals("com.newfreevideofacetime.tips") ||
                        packagename.equals("callid.name.announcer") ||
                        packagename.equals("messenger.free.video.call.chat") ||
                        packagename.equals("net.comcast.ottclient") ||
                        packagename.equals("com.att.callprotect") ||
                        packagename.equals("ai.pop.talk") ||
                        packagename.equals("com.youmail.android.vvm") ||
                        packagename.equals("com.azarlive.android") ||
                        packagename.equals("com.whatsapp.w4b") ||
                        packagename.equals("com.kakao.talk") ||
                        packagename.equals("com.textmeinc.textme3") ||
                        packagename.equals("com.rebtel.android") ||
                        packagename.equals("com.securus.videoclient") ||
                        packagename.equals("com.icq.mobile.client") ||
                        packagename.equals("comm.essagechat.listing") ||
                        packagename.equals("com.sappalodapps.callblocker") ||
                        packagename.equals("org.mistergroup.muzutozvednout") ||
                        packagename.equals("com.socketwire.reverselookuppro") ||
                        packagename.equals("com.messagingnew.allinone") ||
                        packagename.equals("com.callapp.contacts") ||
                        packagename.equals("com.mathrawk.calleridfaker") ||
                        packagename.equals("info.myapp.allemailaccess") ||
                        packagename.equals("com.yahoo.mobile.client.android.im") ||
                        packagename.equals("com.recommended.videocall") ||
                        packagename.equals("me.nextplus.smsfreetext.phonecalls") ||
                        packagename.equals("com.hushed.release") ||
                        packagename.equals("com.contapps.android") ||
                        packagename.equals("com.modoohut.dialer") ||
                        packagename.equals("com.imo.android.imoimbeta") ||
                        packagename.equals("com.freedompop.ott") ||
                        packagename.equals("com.linecorp.linelite") ||
                        packagename.equals("com.glidetalk.glideapp") ||
                        packagename.equals("com.whatsphone.messenger.im") ||
                        packagename.equals("hide.phone.number.spoof.call") ||
                        packagename.equals("com.tmobile.digits") ||
                        packagename.equals("mobi.drupe.app") ||
                        packagename.equals("com.vzw.gizmopal") ||
                        packagename.equals("com.vladlee.easyblacklist") ||
                        packagename.equals("newfacetime.videocall.advice.katana") ||
                        packagename.equals("org.textapp") ||
                        packagename.equals("com.textu.sms.privacy.messenger") ||
                        packagename.equals("org.telegram.messenger.erick.lite") ||
                        packagename.equals("com.nomorobo") ||
                        packagename.equals("com.simpler.dialer") ||
                        packagename.equals("com.telos.app.im") ||
                        packagename.equals("v.d.d.answercall") ||
                        packagename.equals("free.call.international.phone.calling") ||
                        packagename.equals("air.HomeWAV") ||
                        packagename.equals("com.facecalls.allcallapps") ||
                        packagename.equals("com.videocallings.allinone") ||
                        packagename.equals("com.jaredco.calleridannounce") ||
                        packagename.equals("com.cubamessenger.cubamessengerapp") ||
                        packagename.equals("spokeo.com.spokeomobile") ||
                        packagename.equals("im.thebot.messenger") ||
                        packagename.equals("com.mysms.android.sms") ||
                        packagename.equals("com.heyemoji.onemms.flat") ||
                        packagename.equals("com.wephoneapp") ||
                        packagename.equals("com.handcent.app.nextsms") ||
                        packagename.equals("vixr.bermuda") ||
                        packagename.equals("net.mugcat.everychat") ||
                        packagename.equals("com.imessage.messenger.sms") ||
                        packagename.equals("com.cmcm.whatscall") ||
                        packagename.equals("com.whosthat.callerid") ||
                        packagename.equals("com.bluffmycalls.app") ||
                        packagename.equals("com.freedompop.phone") ||
                        packagename.equals("free.phone.call.abroad.overseas.calling") ||
                        packagename.equals("com.jojo_siwa_chat.chat_app") ||
                        packagename.equals("gogolook.callgogolook2") ||
                        packagename.equals("com.banana.studio.blocksmscall") ||
                        packagename.equals("com.moplus.gvphone") ||
                        packagename.equals("com.vladlee.callblocker") ||
                        packagename.equals("ws.coverme.im") ||
                        packagename.equals("com.toktumi.line2") ||
                        packagename.equals("com.gcm_call_sms_tracker") ||
                        packagename.equals("com.thinkyeah.privatespacefree") ||
                        packagename.equals("com.softlab.livetalk") ||
                        packagename.equals("com.schedule.telmate.telmatescheduleandroid") ||
                        packagename.equals("com.edupad.messenger") ||
                        packagename.equals("com.droid.caller.id.phone.number.location") ||
                        packagename.equals("com.p1.chompsms") ||
                        packagename.equals("com.bingo.livetalk") ||
                        packagename.equals("com.allinone.callerid") ||
                        packagename.equals("com.concentriclivers.mms.com.android.mms") ||
                        packagename.equals("com.flexaspect.android.everycallcontrol") ||
                        packagename.equals("com.wallpaper.call.flash.callflash.colorphone2018") ||
                        packagename.equals("com.textup") ||
                        packagename.equals("com.unseen.hidelastseen.noseen") ||
                        packagename.equals("com.tencent.mobileqq") ||
                        packagename.equals("com.voxofon") ||
                        packagename.equals("il.co.smedia.callrecorder.yoni") ||
                        packagename.equals("com.republicwireless.messaging") ||
                        packagename.equals("com.hello.hellochat") ||
                        packagename.equals("com.gizmoquip.callblocker") ||
                        packagename.equals("com.cisco.im") ||
                        packagename.equals("com.socketwire.reverselookup") ||
                        packagename.equals("messengerchatapp.new17.update2017") ||
                        packagename.equals("com.esmobile.reverselookupfree") ||
                        packagename.equals("com.contapps.android.messaging") ||
                        packagename.equals("com.bbm") ||
                        packagename.equals("com.privacystar.android.spg") ||
                        packagename.equals("com.juvomobileinc.tigorecargas.us") ||
                        packagename.equals("caller.id.number.call.blocker.contacts.free") ||
                        packagename.equals("free.call.text") ||
                        packagename.equals("hoahong.facebook.messenger") ||
                        packagename.equals("com.keepcalling.ui") ||
                        packagename.equals("net.call2me") ||
                        packagename.equals("com.tencent.mobileqqi") ||
                        packagename.equals("com.validio.kontaktkarte.dialer") ||
                        packagename.equals("com.hb.dialer.free") ||
                        packagename.equals("com.appsverse.phoner") ||
                        packagename.equals("com.zing.zalo") ||
                        packagename.equals("com.video.chat.contacts.people") ||
                        packagename.equals("net.cm3d.dmv.ca.free") ||
                        packagename.equals("com.halcyon.tracfone.services") ||
                        packagename.equals("com.arvin.applemessage") ||
                        packagename.equals("com.binarypattern.plus") ||
                        packagename.equals("com.syncme.syncmeapp") ||
                        packagename.equals("com.phponacid.stopfuckingcallingme") ||
                        packagename.equals("com.nss.videocallingfree") ||
                        packagename.equals("com.eyecon.global") ||
                        packagename.equals("com.privatesmsbox") ||
                        packagename.equals("com.lovecallingapps.lovecaller.Screen") ||
                        packagename.equals("com.fullscreen.incomingcaller.app") ||
                        packagename.equals("com.typer.hoopy") ||
                        packagename.equals("com.triumph.fluckyrandomvideochat") ||
                        packagename.equals("com.facetmvideocalling.team") ||
                        packagename.equals("com.nettia") ||
                        packagename.equals("com.vonage.TimeToCall") ||
                        packagename.equals("com.colive.coconut") ||
                        packagename.equals("app.calleridfaker.com") ||
                        packagename.equals("xyz.livetalk") ||
                        packagename.equals("com.appconnect.easycall") ||
                        packagename.equals("com.disa") ||
                        packagename.equals("com.talkray.client") ||
                        packagename.equals("com.korrisoft.voice.recorder") ||
                        packagename.equals("com.moplus.moplusapp") ||
                        packagename.equals("com.greetingcardshop.i.call.scree.free.dialer") ||
                        packagename.equals("com.simpler.contacts") ||
                        packagename.equals("com.phone.call.flash.light") ||
                        packagename.equals("com.enlightment.voicecallrecorder") ||
                        packagename.equals("com.meetdatenewplepeo.live2018") ||
                        packagename.equals("com.digicel.services") ||
                        packagename.equals("com.ooma.mobile2") ||
                        packagename.equals("com.mysms.android.tablet") ||
                        packagename.equals("com.primo.mobile.android.app") ||
                        packagename.equals("com.beint.zangi") ||
                        packagename.equals("com.prankbuzz.fakevideocall") ||
                        packagename.equals("com.yollacalls") ||
                        packagename.equals("com.phone.caller.locator") ||
                        packagename.equals("com.privacystar.android") ||
                        packagename.equals("united.voice.changer.in.call") ||
                        packagename.equals("com.flamingopartners.dimecuba") ||
                        packagename.equals("com.softcoil.mms") ||
                        packagename.equals("com.truecallerr.live.mobile.gps.location.finder.callerid.callblocker.caller.tracker") ||
                        packagename.equals("com.google.android.apps.wearable.phone"))
                {
                    // Trace with two matches: the first makes i 1, stores the count 1 and saves
                    // under key "0", then add becomes 1; the second makes i 2 and saves under "1".
                    // Keys stay contiguous, and the stored count always equals the number of
                    // entries saved.
                    i++;
                    // The count is saved after every match, so the stored value stays in step with
                    // the entries written so far.
                    PrefsHelper.putInt(context, "total_app_count", i);
                    AppInfo app = new AppInfo(packagename, ime, icon);
                    AppRegistry.saveApp(app, context, "" + add);
                    AppRegistry.apps.put("" + add, app);

                    // Adds the new entry's usageCount to the running total that the percent loop
                    // below divides by.
                    AppRegistry.totalUsed += app.usageCount;
                    arrayList2.add(app);
                    add = i;
                }
            }

        } else {

            // Loads entries "0" to i-1 and sums their usage counts into totalUsed.
            for (maxId = 0; maxId < i; maxId++) {
                AppInfo app = AppRegistry.loadApp(context, "" + maxId);
                arrayList2.add(app);
                AppRegistry.totalUsed += app.usageCount;
                AppRegistry.apps.put("" + maxId, app);
            }
        }

        CommonUtils.buildMessage("(Total Used: ").append(AppRegistry.totalUsed).append("x)");
        // Both paths reload every entry from storage here, so percents are computed from stored
        // values; on the first-run path i has become the number of matched apps.
        arrayList2.clear();
        for (maxId = 0; maxId < i; maxId++) {
            AppInfo app = AppRegistry.loadApp(context, "" + maxId);
            // Example: usageCount 3 with totalUsed 12 gives 3*100/12 = 25.0, rounded to 25; 1 of 3
            // gives 33.33, rounded to 33. When totalUsed is 0 every count is 0, 0/0 is NaN, and
            // Math.round returns 0, so each percent is 0.
            app.percent = (int) Math.round((((double) app.usageCount) * 100.0d) / ((double) AppRegistry.totalUsed));
            // The recomputed percent is saved back and put into the registry under the same key.
            AppRegistry.saveApp(app, context, "" + maxId);
            AppRegistry.apps.put("" + maxId, app);
            arrayList2.add(app);
        }
        this.apps = arrayList2;
        ArrayList<Object> inputList = new ArrayList<>();
        inputList.addAll(this.apps);
        // One holder wraps the full app list, and the same holder reference is added once per app,
        // so the adapter gets as many positions as there are apps, all sharing one list.
        AppListHolder appChart = new AppListHolder();
        appChart.items = inputList;

        for (int i_new = 0; i_new < this.apps.size(); i_new++) {
            arrayList.add(appChart);
        }

        // A new adapter replaces the previous one on every call, so the grid always reflects this
        // reload.
        appAdapter = new item_messanger(this, arrayList);
        appGrid.setAdapter(appAdapter);
    }
}
