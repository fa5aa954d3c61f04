/*
 * Lists the user's greetings of one type, fetched from UserApi each time the page becomes visible.
 * initView reads the type argument first. init then finds the list container and shows the input
 * and add button for the text type only. Adding or deleting calls the server and, on success,
 * calls load again, which rebuilds every row from the returned list. Errors from any of the three
 * requests are shown as a toast with the server's message.
 */
package cn.an.plp.module.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;
import java.util.Map;

import app.api.UserApi;
import net.EmptyResult;

/**
 * The greetings of one type (argument "type": text, audio or img): listed, deleted, and for text
 * added.
 */
public class SetSayHelloListFragment extends BasePagerFragment {
    public LinearLayout list;
    public EditText et_content;
    public String type;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_set_say_hello_list;
    }

    @Override
    public void initView() {
        // The arguments must hold "type". It is read before init runs and is sent with every list
        // and add request.
        type = getArguments().getString("type");
    }

    @Override
    public void init() {
        View root = getView();
        list = root.findViewById(R.id.ll_say_hello);
        et_content = root.findViewById(R.id.et_say_hello);
        View add = root.findViewById(R.id.tv_say_hello_add);
        // Only "text" allows adding. For audio or img greetings the input and the add button are
        // hidden.
        int input = "text".equals(type) ? View.VISIBLE : View.GONE;
        et_content.setVisibility(input);
        add.setVisibility(input);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and add refuses it.
                add(et_content.getText().toString().trim());
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInitView) {
        // Reloads each time the page becomes visible, not only the first time.
        if (isVisibleToUser) load();
    }

    public void load() {
        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).getAutoSayHelloList(type)).subscribe(new ApiCallback<List<SetSayHelloInfo>>() {
            @Override
            public void onSuccess(List<SetSayHelloInfo> data) {
                show(data);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void show(List<SetSayHelloInfo> items) {
        // Drops a response that arrives while the container is still null, that is, before init
        // has found it.
        if (list == null) return;
        // Rows are rebuilt from scratch on each load, so the list matches the last response with
        // no leftover rows.
        list.removeAllViews();
        for (final SetSayHelloInfo item : items) {
            // Text greetings show their content, while audio and image greetings show their url.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_say_hello, list, false);
            ((TextView) row.findViewById(R.id.tv_say_hello_content)).setText("text".equals(item.mediatype) ? item.content : item.url);
            row.findViewById(R.id.tv_say_hello_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so each row's delete handler keeps its own id.
                    delete(item.id);
                }
            });
            list.addView(row);
        }
    }

    public void add(String content) {
        // An empty text shows a hint and sends no request.
        if (content.isEmpty()) {
            ToastUtil.showToast(getString(R.string.say_hello_empty));
            return;
        }
        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).addAutoSayHello(content, type, 0, null)).subscribe(new ApiCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                // The input is cleared only after the server accepts the text, so a failed add
                // keeps the text for another try.
                et_content.setText(null);
                load();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void delete(String id) {
        ApiGenerator.unwrap(ApiGenerator.createApi(UserApi.class).deleteAutoSayHello(id)).subscribe(new ApiCallback<EmptyResult>() {
            @Override
            public void onSuccess(EmptyResult data) {
                // Reloads the whole list instead of removing one row, so the page matches what the
                // server holds.
                load();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
