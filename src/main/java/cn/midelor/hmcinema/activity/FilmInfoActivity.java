/*
 * Film detail screen that inflates its layout, binds the title TextView, and shows the film name
 * passed in the starting Intent under the extra key "bookname".
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;

public class FilmInfoActivity extends Activity {
    @Bind(R.id.tv_showilmname)
    TextView tvShowilmname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filminfo_layout);
        ButterKnife.bind(this);
        // initView runs after bind, so tvShowilmname is already set when it is written to.
        initView();
    }

    private void initView() {
        // getStringExtra returns null when the caller omits "bookname". The label then shows empty
        // text.
        String filmNme=getIntent().getStringExtra("bookname");
        tvShowilmname.setText(filmNme);
    }

}
