// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), which the registry does not serve:
// an androidx Fragment; BaseFragment uses only the Fragment members.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
