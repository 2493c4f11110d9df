/*
 * Lists the FileInfo entries passed in its arguments and hands a tapped one to the hosting
 * MediaStoreActivity. onActivityCreated reads the list and the image flag, shows the empty label
 * when there is nothing, and builds an adapter that draws either a thumbnail or a type icon per
 * row. Missing arguments give an empty list rather than a crash.
 */
package com.mimedex.bengbuoa.ztest.chat.file.mediastore;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * One tab of MediaStoreActivity: the files of one kind (arguments "file_data", a FileInfo list,
 * and "is_image", thumbnails instead of icons). A tap returns the file through
 * MediaStoreActivity.selectFile.
 */
public class FolderDataFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in contentView so the getView lookups in onActivityCreated can
        // find the list and the empty label inside it.
        contentView = inflater.inflate(R.layout.chat_fragment_folder_data, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing list both give an empty list, so the adapter always has
        // data to hold and the empty label is shown.
        ArrayList<FileInfo> files = args != null ? args.<FileInfo>getParcelableArrayList("file_data") : null;
        if (files == null) {
            files = new ArrayList<>();
        }
        // Final so the adapter's convert can read it; false unless the arguments set it.
        final boolean isImage = args != null && args.getBoolean("is_image", false);

        RecyclerView list = getView(R.id.chat_folder_list);
        getView(R.id.chat_folder_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        final CommonAdapter<FileInfo> adapter = new CommonAdapter<FileInfo>(getActivity(), R.layout.chat_item_folder_file, files) {
            @Override
            protected void convert(ViewHolder holder, FileInfo info, int position) {
                holder.setText(R.id.chat_file_name, info.getFileName());
                Long size = info.getFileSize();
                // A null size is shown as 0 rather than passed on.
                holder.setText(R.id.chat_file_size, FileUtil.FormetFileSize(size != null ? size : 0));
                ImageView icon = holder.getView(R.id.chat_file_icon);
                if (isImage) {
                    // Image tabs load a thumbnail from the file itself; every other tab shows the
                    // icon chosen from the path's extension.
                    ImageUtil.loadImage(mContext, icon, new File(info.getFilePath()));
                } else {
                    icon.setImageResource(FileUtil.getFileTypeImageId(mContext, info.getFilePath()));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap is ignored when the fragment is hosted elsewhere or already detached, in
                // which case getActivity() is not a MediaStoreActivity.
                if (getActivity() instanceof MediaStoreActivity) {
                    ((MediaStoreActivity) getActivity()).selectFile(adapter.getDatas().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }
}
