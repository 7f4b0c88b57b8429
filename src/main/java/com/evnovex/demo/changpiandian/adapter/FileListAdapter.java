/*
 * Backs a ListView that browses folders on external storage. Each row shows an entry's "dir" name
 * and a checkbox that mirrors its "check" string. builder holds the absolute path of the current
 * folder. Clicking a folder name appends that name to the path and refills the caller's list in
 * place with its non-hidden entries. back() removes the last path segment and refills the list the
 * same way.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.permission.Permission;
import com.evnovex.demo.changpiandian.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private FileListHolder fileListHolder;
    private List<HashMap<String, String>> list;
    private Activity activity;
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * getItem and getItemId read this by index; it gains one holder on every getView call.
     */
    private ArrayList<FileListHolder> holders = new ArrayList<FileListHolder>();
    /**
     * Current folder path with no trailing slash. back() compares it with the storage root to know
     * when to stop.
     */
    private StringBuilder builder = new StringBuilder();
    private ArrayList<String> mulu=new ArrayList<>();

    public FileListAdapter(Activity activity, List<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(activity);
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        holders.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return holders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return holders.get(i).checkBox.getId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, so its tag is always null and the else branch runs
        // each time.
        view = inflater.inflate(R.layout.dir_adapter, null, false);
        if (view.getTag() != null) {
            fileListHolder = (FileListHolder) view.getTag();
        } else {
            fileListHolder = new FileListHolder(view);
            fileListHolder.filedir.setText(list.get(i).get("dir"));
            // Every map needs a "check" key; if it is missing, equals is called on null.
            if (list.get(i).get("check").equals("true"))
                fileListHolder.checkBox.setChecked(true);
            else
                fileListHolder.checkBox.setChecked(false);
            // The listener is attached after setChecked, so restoring the initial state does not
            // write back into the list.
            fileListHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Replaces the entry with a new map that keeps its "dir" and stores b as
                    // "true" or "false".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("dir", list.get(i).get("dir"));
                    map.put("check", String.valueOf(b));
                    list.set(i, map);
                }
            });
            fileListHolder.filedir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read before clear(), which empties the list that index i refers
                    // to. Only a folder is opened; a file leaves the list and the path as they are.
                    String clickDir = list.get(i).get("dir");
                    // For example, a builder of /storage/emulated/0 and the name Music give
                    // /storage/emulated/0/Music.
                    String next = builder + "/" + clickDir;
                    File file = new File(next);
                    if (file.isDirectory()) {
                        list.clear();
                        builder.append("/" + clickDir);
                        for (String s : FileUtils.getFileList(next)) {
                            // Entries starting with "." are hidden. An empty name would make
                            // substring(0, 1) throw.
                            if (!s.substring(0, 1).equals(".")) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("dir", s);
                                map.put("check", "false");
                                list.add(map);
                            }
                        }
                    } else {
                        try {
                            // Takes the last four characters in lowercase, so Song.MP3 gives
                            // ".mp3". A path shorter than four characters throws, and the empty
                            // catch ignores it. For .mp3, .aac and .amr nothing happens here; any
                            // other ending shows an "unsupported file format" toast.
                            String houzhui = file.getAbsolutePath().substring(file.getAbsolutePath().length() - 4).toLowerCase();
                            if (!houzhui.equals(".mp3") && !houzhui.equals(".aac") && !houzhui.equals(".amr")) {
                                Toast.makeText(activity, "不支持的文件格式", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                    // Runs in both branches, so a refill or an unchanged list is shown again.
                    notifyDataSetChanged();
                }
            });

            view.setTag(fileListHolder);
            holders.add(fileListHolder);
        }

        return view;
    }

    /**
     * At the storage root it only shows a toast saying this is the last level. Otherwise it cuts
     * from the last "/" to the end, so /storage/emulated/0/Music becomes /storage/emulated/0, and
     * lists that folder.
     */
    public void back(){
        String Edir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (builder.toString().equals(Edir)){
            Toast.makeText(activity,"已经是最后一层目录了",Toast.LENGTH_SHORT).show();
        }else {
            list.clear();
            try {
                // The path has already moved up before listing runs, so if listing throws, the
                // list stays empty and builder stays one level higher.
                for (String s : FileUtils.getFileList(builder.delete(builder.lastIndexOf("/"), builder.length()).toString())) {
                    if (!s.substring(0, 1).equals(".")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("dir", s);
                        map.put("check", "false");
                        list.add(map);
                    }
                }
            }catch (Exception e){
                // Any exception from listing is taken as missing storage permission: the user sees
                // a toast asking for it and the permission check starts.
                Toast.makeText(activity,"请同意储存权限",Toast.LENGTH_SHORT).show();
                Permission.checkchucunpermission(activity);
            }
        }
        notifyDataSetChanged();
    }

    public class FileListHolder{
        public TextView filedir;
        public CheckBox checkBox;
        public FileListHolder(View view){
            filedir = (TextView) view.findViewById(R.id.filedir);
            checkBox = (CheckBox) view.findViewById(R.id.filechech);
        }
    }
}
